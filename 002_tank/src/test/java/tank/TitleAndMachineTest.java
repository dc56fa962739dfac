/*
 * Drives the game from the title with key presses sent through GameDriver. Enter opens the mode
 * menu, and Down and Up toggle easy_FLG. Space leaves the opening for machine selection, where
 * Right and Left step through five machines. Z then starts stage 1, after which the test checks
 * the stage banner, the music, the chosen machine and the first block.
 */
package tank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;

import org.junit.Test;

/** The mode menu, machine selection and the stage start. */
public class TitleAndMachineTest {

  @Test
  public void menuThenMachineThenStageStart() throws Exception {
    GameDriver d = new GameDriver();
    d.toTitle();
    assertEquals("opening", d.music());

    d.press(KeyEvent.VK_ENTER);
    assertTrue(Tank.select_FLG);
    assertEquals("Normal Mode", d.tank.msg[0].str);
    assertFalse(Tank.easy_FLG);
    d.press(KeyEvent.VK_DOWN);
    assertTrue(Tank.easy_FLG);
    d.press(KeyEvent.VK_UP);
    assertFalse(Tank.easy_FLG);

    d.press(KeyEvent.VK_SPACE);
    assertFalse(Tank.open_FLG);
    d.waitFor("machine selection music", () -> "choose".equals(d.music()), 5000);

    // machine_num wraps at five: the five presses give 1, 2, 3, 4, then 0, and Left from 0 goes
    // back to 4.
    for (int i = 1; i <= 5; i++) {
      d.press(KeyEvent.VK_RIGHT);
      assertEquals(i % 5, Tank.machine_num);
    }
    d.press(KeyEvent.VK_LEFT);
    assertEquals(4, Tank.machine_num);

    d.press(KeyEvent.VK_Z);
    d.waitFor("STAGE 1 START!!", () -> d.tank.msg[1] != null
        && "START!!".equals(d.tank.msg[1].str), 10000);
    assertEquals("STAGE  1", d.tank.msg[0].str);
    assertEquals("stage1", d.music());
    d.waitFor("the stage", () -> !Tank.stage_start_FLG, 20000);
    assertSame(Tank.mines[4], Tank.mine);
    assertTrue(GameCharacter.blocks[0][0] instanceof BlockA);
  }
}
