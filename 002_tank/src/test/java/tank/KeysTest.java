/*
 * Checks keys handled during play on stage index 0: pause, frame delay, effect sounds, music, and
 * Ctrl combinations that change the machine or the stage. The game's private players are reached
 * through reflection with GameDriver.field.
 */
package tank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.util.Map;

import javax.sound.midi.Sequencer;

import jp.ne.valrevex.util.sound.SoundPlayer;

import org.junit.Test;

/** The keys that work at any time. */
public class KeysTest {

  /**
   * Follows private fields from the BGM player to its MIDI player, then to the sequencer map entry
   * for name and its Sequencer; a name with no map entry gives null and throws on getClass.
   */
  private static boolean musicRunning(GameDriver d, String name) throws Exception {
    Object midi = GameDriver.field(d.bgm().getClass(), d.bgm(), "midiPlayer_");
    Object seq = ((Map<?, ?>) GameDriver.field(midi.getClass(), midi, "sequencerMap_")).get(name);
    Sequencer sequencer = (Sequencer) GameDriver.field(seq.getClass(), seq, "sequencer_");
    return sequencer.isRunning();
  }

  @Test
  public void pauseSpeedSoundMusicAndCheats() throws Exception {
    GameDriver d = new GameDriver();
    d.startStage(0, false, 0);
    Mine mine = Tank.mine;

    d.press(KeyEvent.VK_P);
    assertTrue(Tank.pause_FLG);
    // While paused, holding right for 300 ms leaves x unchanged.
    d.hold(KeyEvent.VK_RIGHT, 0);
    int x = mine.x;
    Thread.sleep(300);
    assertEquals(x, mine.x);
    d.release(KeyEvent.VK_RIGHT);
    d.press(KeyEvent.VK_P);
    assertFalse(Tank.pause_FLG);

    int speed = Tank.sleep_time;
    d.press(KeyEvent.VK_F1);
    // F1 lowers the frame delay by 1 and F2 raises it by 1; 120 more F2 presses stop at 100.
    assertEquals(speed - 1, Tank.sleep_time);
    d.press(KeyEvent.VK_F2);
    d.press(KeyEvent.VK_F2);
    assertEquals(speed + 1, Tank.sleep_time);
    for (int i = 0; i < 120; i++) {
      d.press(KeyEvent.VK_F2);
    }
    assertEquals(100, Tank.sleep_time);
    d.fastest();
    d.press(KeyEvent.VK_F1);
    // At the lower limit of 1, F1 changes nothing.
    assertEquals(1, Tank.sleep_time);
    d.press(KeyEvent.VK_F3);
    assertTrue(Tank.paint_sleep_FLG);

    SoundPlayer sounds = (SoundPlayer) GameDriver.field(Tank.class, d.tank, "mSoundPlayer");
    d.press(KeyEvent.VK_F4);
    assertFalse(sounds.isPlayable());
    d.press(KeyEvent.VK_F4);
    assertTrue(sounds.isPlayable());

    // The stage music must be running first, or F5 could not be shown to stop it.
    d.waitFor("the stage music", () -> musicRunning(d, "stage1"), 5000);
    d.press(KeyEvent.VK_F5);
    assertFalse(d.bgm().isPlayable());
    assertFalse(musicRunning(d, "stage1"));
    d.press(KeyEvent.VK_F5);
    // A second F5 starts the stage music again at once, with no wait.
    assertTrue(musicRunning(d, "stage1"));

    mine.energy = 1;
    d.press(KeyEvent.VK_END, KeyEvent.CTRL_MASK);
    // Ctrl+End refills energy to the maximum; Ctrl+Delete raises speed by one up to 10;
    // Ctrl+Insert flips the power flag.
    assertEquals(mine.max_energy, mine.energy);
    int spd = mine.now_spd;
    d.press(KeyEvent.VK_DELETE, KeyEvent.CTRL_MASK);
    assertEquals(Math.min(10, spd + 1), mine.now_spd);
    boolean power = mine.power_FLG;
    d.press(KeyEvent.VK_INSERT, KeyEvent.CTRL_MASK);
    assertEquals(!power, mine.power_FLG);
    d.press(KeyEvent.VK_8, KeyEvent.CTRL_MASK);
    // From stage index 0, Ctrl+8 leaves the stage at index 1.
    assertEquals(1, Tank.stage);
  }
}
