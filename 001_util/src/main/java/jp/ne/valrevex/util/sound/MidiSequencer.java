/*
 * Plays one MIDI sequence through a system sequencer that is opened lazily, on the first preload
 * or play. If opening fails, a flag is set so that later calls stay silent instead of retrying.
 * pause keeps the position, stop rewinds to the start, and closeSequencer releases the device so
 * that the next play opens a new one.
 */
package jp.ne.valrevex.util.sound;

import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;

/**
 * 一つのシークエンスを再生するシークエンサーです。
 */
final class MidiSequencer {
  /**
   * シークエンスです。
   */
  private Sequence sequence_;

  /**
   * シークエンサーです。 （取得できない場合はnull）
   */
  private Sequencer sequencer_;

  /**
   * シークエンサーの取得に失敗したかどうかです。
   */
  private boolean isUnavailable_;

  /**
   * 繰り返し再生フラグです。
   */
  private boolean isLoop_;

  MidiSequencer(Sequence sequence) {
    sequence_ = sequence;
  }

  /**
   * シークエンサーを取得します。 取得できない場合は一度だけ知らせ、以後は音を出しません。
   */
  private Sequencer getSequencer() {
    // Opening is tried again after closeSequencer, but never after a failure.
    if (sequencer_ == null && !isUnavailable_) {
      try {
        Sequencer sequencer = MidiSystem.getSequencer();
        sequencer.open();
        sequencer.setSequence(sequence_);
        sequencer_ = sequencer;
      } catch (Exception e) {
        isUnavailable_ = true;
        System.err.println("MidiSequencer: no sequencer available, playing silently (" + e + ")");
      }
    }
    return sequencer_;
  }

  /**
   * 再生の準備をします。
   */
  public void preload() {
    getSequencer();
  }

  /**
   * 再生します。 一時停止していた場合はその位置から、最後まで再生していた場合は最初から再生します。
   */
  public void play() {
    Sequencer sequencer = getSequencer();
    if (sequencer == null || sequencer.isRunning()) {
      return;
    }
    // At the end of the sequence, for example at position 960 of a 960-tick length, play rewinds
    // to 0; otherwise it resumes where pause left off.
    if (sequencer.getTickLength() <= sequencer.getTickPosition()) {
      sequencer.setTickPosition(0);
    }
    // The loop count is set on every play, so a setLoop call takes effect at the next play.
    sequencer.setLoopCount(isLoop_ ? Sequencer.LOOP_CONTINUOUSLY : 0);
    sequencer.start();
  }

  /**
   * 一時停止します。 （位置を保持します）
   */
  public void pause() {
    if (sequencer_ != null) {
      sequencer_.stop();
    }
  }

  /**
   * 停止して最初に戻します。
   */
  public void stop() {
    if (sequencer_ != null) {
      sequencer_.stop();
      sequencer_.setTickPosition(0);
    }
  }

  public boolean isPlaying() {
    return sequencer_ != null && sequencer_.isRunning();
  }

  public void setLoop(boolean isLoop) {
    isLoop_ = isLoop;
  }

  public boolean isLoop() {
    return isLoop_;
  }

  /**
   * シークエンサーを解放します。
   */
  public void closeSequencer() {
    if (sequencer_ != null) {
      sequencer_.close();
      sequencer_ = null;
    }
  }
}
