/*
 * Manages short sound samples as AudioClips loaded from classpath resources and keyed by name.
 * load fills both maps and hasName checks the names. play, stop and stopAll act on the stored
 * clips, and play does nothing while sound is disabled.
 */
package jp.ne.valrevex.util.sound;

import java.applet.Applet;
import java.applet.AudioClip;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * サンプルの管理および再生用のクラスです。
 */
public final class SoundPlayer extends Player {
  private Map<String, AudioClip> audioClipMap_ = new HashMap<String, AudioClip>();

  private Map<String, String> nameMap_ = new HashMap<String, String>();

  @Override
  public boolean load(String name, String file) {
    try {
      URL url = getClass().getClassLoader().getResource(file);
      // A resource missing from the classpath gives a null URL, which is reported the same way as
      // a clip that cannot be created.
      AudioClip ac = (url == null) ? null : Applet.newAudioClip(url);
      if (ac == null) {
        System.err.println("Error in " + getClass() + ".load(): \"" + file + "\"");
        return false;
      }
      nameMap_.put(name, file);
      audioClipMap_.put(name, ac);
    } catch (Exception ex) {
      System.err.println("Error in " + getClass() + ".load(): \"" + file + "\"");
      ex.printStackTrace();
      return false;
    }
    return true;
  }

  @Override
  public void preload() {
    Iterator<Map.Entry<String, AudioClip>> itr = audioClipMap_.entrySet()
        .iterator();
    while (itr.hasNext()) {
      Map.Entry<String, AudioClip> entry = itr.next();
      String name = entry.getKey();
      preload(name);
    }
  }

  @Override
  public void preload(String name) {
    // 事前に一度再生して止めておく。
    AudioClip ac = audioClipMap_.get(name);
    if (ac != null) {
      ac.play();
      ac.stop();
    }
  }

  @Override
  public boolean hasName(String name) {
    return nameMap_.containsKey(name);
  }

  @Override
  public void play(String name, boolean isLoop, PlayMode playMode) {

    // サウンドが不可な場合
    if (!isPlayable()) {
      return;
    }
    AudioClip ac = audioClipMap_.get(name);
    if (ac == null) {
      return;
    }

    // playMode is ignored here. A looping clip is started with loop, while a one-shot clip is
    // stopped first and then played from the start, so repeated calls restart it.
    if (isLoop) {
      ac.loop();
    } else {
      ac.stop();
      ac.play();
    }
  }

  @Override
  public void stop(String name) {
    AudioClip ac = audioClipMap_.get(name);
    if (ac != null) {
      ac.stop();
    }
  }

  @Override
  public void stopAll() {
    Iterator<Map.Entry<String, AudioClip>> itr = audioClipMap_.entrySet()
        .iterator();
    while (itr.hasNext()) {
      Map.Entry<String, AudioClip> entry = itr.next();
      AudioClip ac = entry.getValue();
      // Every loaded clip gets stop, whether or not it is playing.
      ac.stop();
    }
  }
}
