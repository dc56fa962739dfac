package tank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** In easy mode the game ends after stage 5, thanks the player and returns to the title. */
public class EasyEndingTest {

  @Test
  public void easyEndingAfterStageFive() throws Exception {
    GameDriver d = new GameDriver();
    d.fastest();
    d.startStage(4, true, 0);
    d.leave(1, 5, -1, 0); // the boss screen (0,5)
    d.waitFor("the boss fight", () -> !Tank.msg_FLG && !d.tank.no_my_move_FLG, 30000);
    d.killAll();
    d.waitFor("the ending", () -> Tank.ending_FLG, 60000);
    assertTrue(Tank.easy_FLG);
    d.waitFor("back to the title", () -> Tank.open_FLG, 60000);
    assertEquals(0, Tank.stage);
  }
}
