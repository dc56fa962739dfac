/*
 * Plays the stage with index 1 through GameDriver and checks the game's static flags and block
 * grid as the mid-boss and boss screens are entered and cleared. The driver moves the machine to a
 * screen edge and waits for the screen change, then sets every enemy's energy to 0 instead of
 * shooting.
 */
package tank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Stage 2's mid-boss behind its sealed exits, then the boss, the clear and the next stage. */
public class BossTest {

  /**
   * True when the middle of the left column, the top row or the right column of the block grid
   * holds a mid-boss block.
   */
  private static boolean sealed() {
    int last = Tank.block_x_lim - 1;
    return GameCharacter.blocks[Tank.block_y_lim / 2][0] instanceof MidBossBlock
        || GameCharacter.blocks[0][last / 2] instanceof MidBossBlock
        || GameCharacter.blocks[Tank.block_y_lim / 2][last] instanceof MidBossBlock;
  }

  @Test
  public void midBossThenBossThenNextStage() throws Exception {
    GameDriver d = new GameDriver();
    d.startStage(1, false, 2);

    d.leave(5, 2, 1, 0); // into the mid-boss screen (6,2)
    assertTrue(Tank.mid_boss_FLG);
    assertTrue(sealed());
    // Both the message flag and the no-move flag must be off before the enemies are killed, or the
    // fight has not begun.
    d.waitFor("the mid-boss fight", () -> !Tank.msg_FLG && !d.tank.no_my_move_FLG, 30000);
    d.killAll();
    d.waitFor("the exits open", () -> !Tank.mid_boss_FLG && !sealed(), 30000);

    d.leave(1, 3, -1, 0); // into the boss screen (0,3)
    assertTrue(Tank.boss_FLG);
    d.waitFor("the boss intro", () -> Tank.msg_FLG, 10000);
    // The second message line reading GO!! marks the end of the boss intro, when the boss music is
    // expected.
    d.waitFor("GO!!", () -> d.tank.msg[1] != null && "GO!!".equals(d.tank.msg[1].str), 30000);
    assertEquals("boss", d.music());
    d.waitFor("the boss fight", () -> !Tank.msg_FLG && !d.tank.no_my_move_FLG, 30000);
    d.killAll();
    d.waitFor("Stage Clear", () -> Tank.stage_clear_FLG, 30000);
    d.waitFor("the clear music", () -> "ending".equals(d.music()), 10000);
    // Stage is a zero-based index: after clearing index 1 the game moves to 2 and reopens machine
    // selection, and its start screen has map x 2.
    d.waitFor("the next stage's machine selection", () -> Tank.stage == 2
        && Tank.stage_start_FLG && !d.tank.machine_set_FLG, 60000);
    assertFalse(Tank.boss_FLG);
    d.startStage(2, false, 2);
    assertEquals(2, d.tank.map_x);
  }
}
