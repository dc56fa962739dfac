/*
 * Lets a caller decode and play one MP3 frame at a time from a stream, and closes the player as
 * soon as the stream ends or a frame fails to decode.
 */
package jp.ne.valrevex.util.sound;

import java.io.InputStream;

import javazoom.jl.decoder.JavaLayerException;
import javazoom.jl.player.advanced.AdvancedPlayer;

/**
 * 一フレームずつデコードできるMP3プレイヤーです。
 */
class MyMp3Player extends AdvancedPlayer {

  MyMp3Player(InputStream in) throws JavaLayerException {
    super(in);
  }

  /**
   * 一フレームをデコードして再生します。 最後まで再生した場合は音声デバイスを閉じます。
   * 
   * @return 続きがある場合はtrue、終わりの場合はfalseを返します。
   */
  public boolean decode() {
    try {
      if (decodeFrame()) {
        return true;
      }
    } catch (JavaLayerException e) {
      e.printStackTrace();
    }
    close();
    return false;
  }
}
