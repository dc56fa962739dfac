/*
 * Plays named MP3 resources, each through its own Mp3PlayThread created at load. When the player
 * is built to save the last BGM name, each play records that name, so the no-argument play, pause
 * and stop act on that track; reset forgets it. The playable flag inherited from Player only
 * controls starting a track, not pausing or stopping it.
 */
package jp.ne.valrevex.util.sound;

import java.util.HashMap;
import java.util.Map;

/**
 * MP3を再生するクラスです。
 */
public final class Mp3Player extends Player {
  /**
   * 最後のBGM名を保存するかどうかです。
   */
  private boolean isSaveLastBgmName_;

  private String lastBgmName_;

  /**
   * &lt;名前, 再生スレッド&gt;です。
   */
  private Map<String, Mp3PlayThread> threadMap_ = new HashMap<String, Mp3PlayThread>();

  /**
   * コンストラクタ。
   * 
   * @param isSaveLastBgmName
   *          最後のBGM名を保存する場合はtrue、保存しない場合はfalseを指定します。
   */
  public Mp3Player(boolean isSaveLastBgmName) {
    isSaveLastBgmName_ = isSaveLastBgmName;
  }

  @Override
  public boolean load(String name, String file) {
    // Only the resource's presence is checked here; loading the same name again replaces its
    // thread.
    if (getClass().getClassLoader().getResource(file) == null) {
      System.err.println("Error in " + getClass() + ".load(): \"" + file + "\"");
      return false;
    }
    threadMap_.put(name, new Mp3PlayThread(file));
    return true;
  }

  @Override
  public void preload() {
    // MP3は再生時にデコードするため、準備することはない。
  }

  @Override
  public void preload(String name) {
  }

  @Override
  public boolean hasName(String name) {
    return threadMap_.containsKey(name);
  }

  @Override
  public void play(String name, boolean isLoop, PlayMode playMode) {
    // The name is recorded before the lookup, even when no track has that name, so a later play()
    // or stop() may find nothing.
    if (isSaveLastBgmName_) {
      lastBgmName_ = name;
    }
    Mp3PlayThread thread = threadMap_.get(name);
    if (thread == null) {
      return;
    }
    // In SINGLE mode a track that is running and not paused is left alone, while a paused track
    // goes on; STOP_PREVIOUS stops the track before playing it.
    if (playMode == PlayMode.SINGLE) {
      if (thread.isPlaying() && !thread.isPausing()) {
        // 再生中のものがあれば再生しない。
        return;
      }
    } else if (playMode == PlayMode.STOP_PREVIOUS) {
      thread.stop();
    }
    thread.setLoop(isLoop);
    if (isPlayable()) {
      thread.play();
    }
  }

  /**
   * 最後に再生したBGMを再生します。 （一時停止中なら再開します）
   */
  public void play() {
    if (lastBgmName_ == null) {
      return;
    }
    Mp3PlayThread thread = threadMap_.get(lastBgmName_);
    // Only a track that is stopped or paused is replayed, with its last loop setting, through the
    // two-argument play, which uses SINGLE mode.
    if (thread != null && (!thread.isPlaying() || thread.isPausing())) {
      play(lastBgmName_, thread.isLoop());
    }
  }

  /**
   * 指定したMP3の再生を一時停止します。
   */
  public void pause(String name) {
    Mp3PlayThread thread = threadMap_.get(name);
    if (thread != null && thread.isPlaying()) {
      thread.pause();
    }
  }

  /**
   * 最後に再生したBGMの再生を一時停止します。
   */
  public void pause() {
    if (lastBgmName_ != null) {
      pause(lastBgmName_);
    }
  }

  @Override
  public void stop(String name) {
    Mp3PlayThread thread = threadMap_.get(name);
    if (thread != null) {
      thread.stop();
    }
  }

  /**
   * 最後に再生したBGMを停止します。
   */
  public void stop() {
    if (lastBgmName_ != null) {
      stop(lastBgmName_);
    }
  }

  @Override
  public void stopAll() {
    for (Mp3PlayThread thread : threadMap_.values()) {
      thread.stop();
    }
  }

  /**
   * リセットします。
   */
  public void reset() {
    lastBgmName_ = null;
  }

  @Override
  public void finalize() {
    for (Mp3PlayThread thread : threadMap_.values()) {
      thread.finalize();
    }
  }
}
