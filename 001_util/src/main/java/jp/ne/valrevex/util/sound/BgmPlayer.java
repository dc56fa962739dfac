/*
 * Fronts a MidiPlayer and an Mp3Player behind the Player interface. load picks the inner player
 * from the resource's extension, and later calls pick it by looking the name up, MIDI first.
 * lastPlayer_ records which inner player last received play(name...), and the no-argument play,
 * pause and stop act on that player only.
 */
package jp.ne.valrevex.util.sound;

import jp.ne.valrevex.util.StringFuncs;

/**
 * BGMを再生するクラスです。 MIDI／MP3を再生することが出来ます。
 */
public class BgmPlayer extends Player {
  /**
   * MIDIプレイヤーです。
   */
  private MidiPlayer midiPlayer_;

  /**
   * MP3プレイヤーです。
   */
  private Mp3Player mp3Player_;

  /**
   * 最後に再生したプレイヤーです。
   */
  private Player lastPlayer_;

  /**
   * コンストラクタ。
   */
  public BgmPlayer() {
    this(true);
  }

  /**
   * コンストラクタ。
   * 
   * @param isSaveLastBgm
   *          最後のBGMの保存が行われる場合はtrue、行われない場合はfalseを指定します。
   */
  public BgmPlayer(boolean isSaveLastBgm) {
    // Both inner players share the isSaveLastBgm flag, which decides whether they remember the
    // last played name for play(), pause() and stop().
    midiPlayer_ = new MidiPlayer(isSaveLastBgm);
    mp3Player_ = new Mp3Player(isSaveLastBgm);
  }

  @Override
  public boolean load(String name, String resourceName) {

    String extension = StringFuncs.getExtensionLowerCase(resourceName);

    // 読み込み可能なプレイヤーを設定する。
    Player player = null;
    // Any extension other than "mid" or "mp3" is rejected with false, and nothing is loaded.
    if (extension.equals("mid")) {
      player = midiPlayer_;
    } else if (extension.equals("mp3")) {
      player = mp3Player_;
    } else {
      return false;
    }

    // 個々のプレイヤーで読み込む。
    return player.load(name, resourceName);
  }

  @Override
  public void preload() {
    // 個々のプレイヤーでプリロードする。
    midiPlayer_.preload();
    mp3Player_.preload();
  }

  @Override
  public void preload(String name) {
    Player player = getSuitablePlayer(name);
    if (player != null) {
      player.preload(name);
    }
  }

  @Override
  public boolean hasName(String name) {
    if (midiPlayer_.hasName(name)) {
      return true;
    }
    if (mp3Player_.hasName(name)) {
      return true;
    }
    return false;
  }

  /**
   * 該当するプレイヤーを取得します。
   * 
   * @param name 再生名
   * @return プレイヤー
   */
  private final Player getSuitablePlayer(String name) {
    Player player = null;
    // If a name was loaded into both players, the MIDI one is chosen. Null means neither player
    // knows the name, and the callers then do nothing.
    if (midiPlayer_.hasName(name)) {
      player = midiPlayer_;
    } else if (mp3Player_.hasName(name)) {
      player = mp3Player_;
    } else {
      return null;
    }
    return player;
  }

  @Override
  public boolean isPlayable() {
    // Only the MIDI player's flag is reported. setPlayable sets both players to the same value, so
    // through this class the two stay in step.
    return midiPlayer_.isPlayable();
  }

  @Override
  public void setPlayable(boolean f) {
    midiPlayer_.setPlayable(f);
    mp3Player_.setPlayable(f);
  }

  @Override
  public void play(String name) {
    play(name, false, PlayMode.SINGLE);
  }

  @Override
  public void play(String name, boolean isLoop) {
    play(name, isLoop, PlayMode.SINGLE);
  }

  @Override
  public void play(String name, boolean isLoop, PlayMode playMode) {

    Player player = getSuitablePlayer(name);
    if (player != null) {
      player.play(name, isLoop, playMode);
      // lastPlayer_ changes only when the name is found, so an unknown name leaves the previous
      // target of play(), pause() and stop() in place.
      lastPlayer_ = player;
    }
  }

  public void play() {
    if (lastPlayer_ == midiPlayer_) {
      midiPlayer_.play();
    } else if (lastPlayer_ == mp3Player_) {
      mp3Player_.play();
    }
  }

  public void pause(String name) {
    Player player = getSuitablePlayer(name);
    if (player == midiPlayer_) {
      midiPlayer_.pause(name);
    } else if (player == mp3Player_) {
      mp3Player_.pause(name);
    }
  }

  public void pause() {
    if (lastPlayer_ == midiPlayer_) {
      midiPlayer_.pause();
    } else if (lastPlayer_ == mp3Player_) {
      mp3Player_.pause();
    }
  }

  @Override
  public void stop(String name) {
    Player player = getSuitablePlayer(name);
    if (player != null) {
      player.stop(name);
    }
  }

  public void stop() {
    stop(true);
  }

  public void stop(boolean isReset) {
    if (lastPlayer_ == midiPlayer_) {
      midiPlayer_.stop();
      // With isReset, MidiPlayer.reset also forgets its last BGM name, so a later play() on it has
      // nothing to resume.
      if (isReset) {
        midiPlayer_.reset();
      }
    } else if (lastPlayer_ == mp3Player_) {
      mp3Player_.stop();
      if (isReset) {
        mp3Player_.reset();
      }
    }
  }

  @Override
  public void stopAll() {
    midiPlayer_.stopAll();
    mp3Player_.stopAll();
  }

  public void reset() {
    midiPlayer_.reset();
    mp3Player_.reset();
  }

  @Override
  public void finalize() {
    midiPlayer_.finalize();
    mp3Player_.finalize();
  }
}
