/*
 * Brings on a game over three times through GameDriver and checks each key there: C returns to
 * machine selection on the same stage, R goes back to the title at stage 0, and Q quits. For Q a
 * temporary security manager turns System.exit into a SecurityException carrying the status, so
 * the test JVM keeps running.
 */
package tank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.security.Permission;

import org.junit.Test;

/** Game over, then C continues the stage, R returns to the title and Q quits. */
public class GameOverTest {

  /**
   * Zeroing the player's energy ends the game; the wait allows up to 20 seconds.
   */
  static void die(GameDriver d) throws Exception {
    Tank.mine.energy = 0;
    d.waitFor("GAME OVER", () -> Tank.gameover_FLG, 20000);
  }

  @Test
  @SuppressWarnings("removal")
  public void continueResetAndQuit() throws Exception {
    GameDriver d = new GameDriver();
    d.startStage(3, false, 1);
    die(d);
    d.press(KeyEvent.VK_C);
    assertFalse(Tank.gameover_FLG);
    assertEquals(3, Tank.stage);
    assertTrue(Tank.stage_start_FLG);
    d.startStage(3, false, 1);
    assertTrue(Tank.mine.energy > 0);

    die(d);
    d.press(KeyEvent.VK_R);
    assertTrue(Tank.open_FLG);
    assertEquals(0, Tank.stage);

    d.startStage(0, false, 0);
    die(d);
    // Every permission passes except exit, which throws with its status in the message; the
    // finally block removes the manager so later tests run without it.
    System.setSecurityManager(new SecurityManager() {
      @Override
      public void checkPermission(Permission perm) {
      }

      @Override
      public void checkExit(int status) {
        throw new SecurityException("exit " + status);
      }
    });
    try {
      d.press(KeyEvent.VK_Q);
    } catch (SecurityException e) {
      assertEquals("exit 0", e.getMessage());
    } finally {
      System.setSecurityManager(null);
    }
    // Even with exit refused, the quit flag is set and the frame is no longer displayable.
    assertTrue(Tank.quit_FLG);
    assertFalse(d.tank.mFrame.isDisplayable());
  }
}
