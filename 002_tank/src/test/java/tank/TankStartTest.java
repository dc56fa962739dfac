/*
 * Launches the game through Tank.main and finds the Tank among the direct children of the open
 * frames. It then polls every 100 ms, for up to a minute, until the opening reaches the title:
 * color_cnt of at least 1100 with msg[0] set. Finally it checks that open_FLG is true.
 */
package tank;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Frame;

import org.junit.Test;

/** The game started as its main starts it reaches the title screen. */
public class TankStartTest {

  static Tank startGame() throws Exception {
    Tank.main(new String[0]);
    for (Frame frame : Frame.getFrames()) {
      for (Component c : frame.getComponents()) {
        if (c instanceof Tank) {
          return (Tank) c;
        }
      }
    }
    throw new AssertionError("no game window");
  }

  @Test
  public void mainOpensTheWindowAndReachesTheTitle() throws Exception {
    Tank tank = startGame();
    assertTrue(tank.mFrame.isShowing());
    assertTrue(tank.mFrame.getTitle().equals("The Tank"));
    long end = System.currentTimeMillis() + 60000;
    while (!(tank.color_cnt >= 1100 && tank.msg[0] != null) && System.currentTimeMillis() < end) {
      Thread.sleep(100);
    }
    assertTrue("the opening ends on the title", tank.color_cnt >= 1100 && tank.msg[0] != null);
    assertTrue(Tank.open_FLG);
  }
}
