/*
 * Plays one MP3 classpath resource on a background thread that decodes it frame by frame through
 * MyMp3Player. play starts a new player and thread, or wakes the existing thread when paused.
 * pause only sets a flag that the thread checks between frames, and stop ends decoding and drops
 * the thread and player. The volatile flags are the state shared between callers and the decoding
 * thread.
 */
package jp.ne.valrevex.util.sound;

import java.io.InputStream;

import javazoom.jl.player.advanced.PlaybackListener;

/**
 * MP3再生スレッドです。
 */
class Mp3PlayThread {

  /**
   * リソース名です。
   */
  private String mResourceName;

  /**
   * スレッドです。
   */
  private volatile Thread mThread;

  /**
   * 再生中フラグです。
   */
  private volatile boolean mIsPlaying;

  /**
   * 休止フラグです。
   */
  private volatile boolean mIsPausing;

  /**
   * 繰り返し再生フラグです。
   */
  private boolean mIsLoop;

  /**
   * MP3 Player
   */
  private MyMp3Player mPlayer;

  /**
   * コンストラクタ。
   * 
   * @param resourceName
   *          リソース名
   */
  Mp3PlayThread(String resourceName) {
    mResourceName = resourceName;
  }

  /**
   * 再生を行います。
   */
  public void play() {

    // 休止解除なら再生する。
    if (mIsPausing) {
      mIsPausing = false;
      // The decoding thread waits on its own monitor, so the notify has to be made on that same
      // Thread object.
      synchronized (mThread) {
        mThread.notify();
      }
      return;
    }

    // mp3プレイヤーを生成する。
    try {
      InputStream in = getClass().getClassLoader().getResourceAsStream(
          mResourceName);
      mPlayer = new MyMp3Player(in);
      mPlayer.setPlayBackListener(new PlaybackListener() {
      });
    } catch (Exception e) {
      e.printStackTrace();
      return;
    }

    // 再生する（デコードする）。
    final MyMp3Player player = mPlayer;
    mThread = new Thread() {
      @Override
      public void run() {
        boolean ret = true;
        // Decoding ends when decode returns false or when stop clears mIsPlaying.
        while (ret && mIsPlaying) {
          synchronized (this) {
            // 休止状態なら待つ。
            while (mIsPausing) {
              try {
                wait();
              } catch (Exception e) {
              }
            }
          }
          ret = player.decode();
        }
        // The mThread == this check keeps a thread replaced by stop or by a newer play from
        // touching the shared state. Looping calls play from this thread, which opens the resource
        // again and starts a fresh thread from the beginning.
        if (mIsPlaying && mIsLoop && mThread == this) {
          play();
        } else if (mThread == this) {
          mIsPlaying = false;
        }
      }
    };
    mIsPlaying = true;
    mThread.start();
  }

  /**
   * 再生中かどうかを判定します。
   * 
   * @return 再生中の場合はtrue、再生中でない場合はfalseを返します。
   */
  public boolean isPlaying() {
    return mIsPlaying;
  }

  /**
   * 休止中かどうかを判定します。
   * 
   * @return 休止中の場合はtrue、休止中でない場合はfalseを返します。
   */
  public boolean isPausing() {
    return mIsPausing;
  }

  /**
   * 繰り返し再生の設定を行います。
   * 
   * @param isLoop
   *          繰り返す場合はtrue、繰り返さない場合はfalseを指定します。
   */
  public void setLoop(boolean isLoop) {
    mIsLoop = isLoop;
  }

  /**
   * 繰り返し再生の判定を行います。
   * 
   * @return 繰り返される場合はtrue、繰り返されない場合はfalseを返します。
   */
  public boolean isLoop() {
    return mIsLoop;
  }

  /**
   * 一時停止します。
   */
  public void pause() {
    mIsPausing = true;
  }

  /**
   * 再生を停止します。
   */
  public void stop() {
    // 再生を停止する。
    if (mIsPlaying && mPlayer != null) {
      mPlayer.stop();
    }
    // The thread and player are dropped, so the next play starts from the beginning. A paused
    // thread is woken so that it ends.
    mIsPlaying = false;
    mIsPausing = false;
    if (mThread != null) {
      synchronized (mThread) {
        mThread.notify();
      }
    }
    mThread = null;
    mPlayer = null;
  }

  /**
   * 終了処理を行います。
   */
  @Override
  public void finalize() {
    try {
      stop();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
