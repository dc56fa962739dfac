/*
 * Plays MIDI sequences by name. load parses a classpath resource into a Sequence and records the
 * name. A MidiSequencer for each name is then created lazily, either ahead of time by preload or
 * on first play, and is reused for later plays. lastBgmName_ holds the last requested name so that
 * the no-argument play, pause and stop can act on it; reset clears it, and finalize closes every
 * sequencer.
 */
package jp.ne.valrevex.util.sound;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;

/**
 * MIDIを再生するクラスです。
 */
public final class MidiPlayer extends Player {
  private boolean isSaveLastBgmName_;

  private String lastBgmName_;

  /**
   * Maps each name to its resource path. Its keys are what hasName reports and what preload()
   * iterates.
   */
  private Map<String, String> nameMap_;

  /**
   * &lt;名前, シークエンス&gt;です。
   */
  private Map<String, Sequence> sequenceMap_;

  /**
   * &lt;名前, シークエンサー&gt;です。
   */
  private Map<String, MidiSequencer> sequencerMap_;

  /**
   * コンストラクタ。
   * 
   * @param isSaveLastBgmName
   *          最後のBGM名を保存する場合はtrue、保存しない場合はfalseを指定します。
   */
  public MidiPlayer(boolean isSaveLastBgmName) {
    isSaveLastBgmName_ = isSaveLastBgmName;
    nameMap_ = new HashMap<String, String>();
    sequenceMap_ = new HashMap<String, Sequence>();
    sequencerMap_ = new HashMap<String, MidiSequencer>();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean load(String name, String file) {
    InputStream in = null;
    try {
      Sequence sequence = null;
      in = getClass().getClassLoader().getResourceAsStream(file);
      // Any exception here is caught below, printed and turned into false, and the maps are left
      // unchanged.
      sequence = MidiSystem.getSequence(in);
      if (sequence == null) {
        return false;
      }
      // Loading a name again replaces its sequence, but a sequencer already built for that name
      // stays in sequencerMap_ and keeps the earlier sequence.
      sequenceMap_.put(name, sequence);
      nameMap_.put(name, file);
      return true;
    } catch (Exception ex) {
      System.err.println("Error in " + getClass() + ".load(): \"" + file + "\"");
      ex.printStackTrace();
      return false;
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (IOException e) {
        }
      }
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void preload() {
    // 読み込み済みの全ての名前についてシークエンサーを準備する。
    Iterator<Map.Entry<String, String>> itr = nameMap_.entrySet().iterator();
    while (itr.hasNext()) {
      preload(itr.next().getKey());
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void preload(String name) {
    MidiSequencer sequencer = sequencerMap_.get(name);
    if (sequencer == null) {
      // 見つからない場合は作成する。
      Sequence sequence = sequenceMap_.get(name);
      if (sequence == null) {
        return;
      }
      sequencer = new MidiSequencer(sequence);
      // Only sequencers made here get preload called; a sequencer created in play is used without
      // it.
      sequencer.preload();
      sequencerMap_.put(name, sequencer);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean hasName(String name) {
    return nameMap_.containsKey(name);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void play(String name, boolean isLoop, PlayMode playMode) {

    // 最後のBGM名を保存する。
    if (isSaveLastBgmName_) {
      // The name is recorded before the sequence lookup, so an unknown name still becomes the
      // target of play(), pause() and stop().
      lastBgmName_ = name;
    }

    // シークエンスを取得する。
    Sequence sequence = sequenceMap_.get(name);
    if (sequence == null) {
      return;
    }

    // シークエンサーを取得する。
    // 無ければ作成し、保持リストに保存しておく。
    MidiSequencer sequencer = sequencerMap_.get(name);
    if (sequencer == null) {
      sequencer = new MidiSequencer(sequence);
      sequencerMap_.put(name, sequencer);
    } else {
      // Play modes apply only to an existing sequencer. SINGLE leaves a playing sequence alone,
      // STOP_PREVIOUS stops it and starts it again, and a newly made sequencer just plays.
      if (playMode == PlayMode.SINGLE) {
        if (sequencer.isPlaying()) {
          // 再生中のものがあれば再生しない。
          return;
        }
      } else if (playMode == PlayMode.STOP_PREVIOUS) {
        // 前の音を止める。
        sequencer.stop();
      }
    }

    // シークエンサーを設定する。
    sequencer.setLoop(isLoop);

    // 再生可能な場合、再生する。
    if (isPlayable()) {
      sequencer.play();
    }
  }

  /**
   * 最後に再生したBGMを再生します。
   */
  public final void play() {

    // 最後のBGMが存在しない場合は、再生しない。
    if (lastBgmName_ == null) {
      return;
    }

    // シークエンサーを取得する。
    MidiSequencer sequencer = sequencerMap_.get(lastBgmName_);
    // Without a sequencer, as when the last name was never loaded, nothing happens. Otherwise the
    // stored loop setting is reused through play(name, isLoop).
    if (sequencer != null) {
      // 再生中でない場合のみ、再生する。
      if (!sequencer.isPlaying()) {
        play(lastBgmName_, sequencer.isLoop());
      }
      return;
    }
  }

  /**
   * 指定したMIDIの再生を一時停止します。
   */
  public final void pause(String name) {
    // 該当のMIDIを取得し、一時停止する。
    MidiSequencer sequencer = sequencerMap_.get(name);
    if (sequencer != null) {
      sequencer.pause();
    }
  }

  /**
   * 最後に再生したBGMの再生を一時停止します。
   */
  public final void pause() {
    if (lastBgmName_ == null) {
      return;
    }
    pause(lastBgmName_);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void stop(String name) {
    // 該当のMIDIを取得し、停止する。
    MidiSequencer sequencer = sequencerMap_.get(name);
    if (sequencer != null) {
      sequencer.stop();
    }
  }

  /**
   * 最後に再生したBGMを「停止」します。
   */
  public final void stop() {
    if (lastBgmName_ == null) {
      return;
    }
    stop(lastBgmName_);
  }

  /**
   * 全ての音を「停止」します。
   */
  @Override
  public final void stopAll() {
    Iterator<Map.Entry<String, MidiSequencer>> itr = sequencerMap_.entrySet()
        .iterator();
    while (itr.hasNext()) {
      Map.Entry<String, MidiSequencer> entry = itr.next();
      MidiSequencer sequencer = entry.getValue();
      sequencer.stop();
    }
  }

  /**
   * リセットします。
   */
  public void reset() {
    // 最後のBGMをnullにする。
    lastBgmName_ = null;
  }

  /**
   * 終了処理を行います。　（シークエンサーの解放）
   */
  @Override
  public void finalize() {
    Iterator<Map.Entry<String, MidiSequencer>> itr = sequencerMap_.entrySet()
        .iterator();
    while (itr.hasNext()) {
      // Each sequencer is closed but is left in sequencerMap_.
      itr.next().getValue().closeSequencer();
    }
  }

}
