package tank;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** After the final stage the normal ending replays five boss fights, then the staff roll. */
public class NormalEndingTest {

  @Test
  public void bossReplaysThenStaffRoll() throws Exception {
    GameDriver d = new GameDriver();
    d.fastest();
    d.startStage(6, false, 0);
    d.leave(3, 5, -1, 0); // the final boss screen (2,5)
    d.waitFor("the boss fight", () -> !Tank.msg_FLG && !d.tank.no_my_move_FLG, 30000);
    d.killAll();
    d.waitFor("the ending", () -> Tank.ending_FLG, 60000);
    d.waitFor("the boss replays", () -> d.tank.end_mode == 1, 120000);
    d.waitFor("the staff roll", () -> d.tank.end_mode == 2, 600000);
    d.waitFor("the first credit", () -> d.tank.msg[0] != null
        && "Producer    Hoshi".equals(d.tank.msg[0].str), 30000);
    assertEquals(2, d.tank.end_mode);
  }
}
