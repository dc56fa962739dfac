package jp.ne.valrevex.util.sound;

/**
 * 再生モードです。
 */
public enum PlayMode {
  /**
   * 再生中の場合は再生しません。
   */
  SINGLE,
  /**
   * 再生中の音を止めてから再生します。
   */
  STOP_PREVIOUS,
}
