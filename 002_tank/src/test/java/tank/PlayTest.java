package tank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;

import org.junit.Test;

/** Moving, aiming, shooting and charging, blocks, enemies and items on stage 1. */
public class PlayTest {

  private static boolean anyBullet() {
    for (GameCharacter b : Tank.mine.bullet) {
      if (b != null) {
        return true;
      }
    }
    return false;
  }

  @Test
  public void moveAimShootBlocksEnemiesAndItems() throws Exception {
    GameDriver d = new GameDriver();
    d.startStage(0, false, 0);
    Mine mine = Tank.mine;
    assertTrue(GameCharacter.blocks[0][0] instanceof BlockA);

    int x = mine.x;
    d.hold(KeyEvent.VK_RIGHT, 0);
    d.waitFor("the machine moving right", () -> mine.x > x + 30, 5000);
    d.release(KeyEvent.VK_RIGHT);

    d.hold(KeyEvent.VK_X, 0);
    assertTrue(mine.kotei_FLG);
    d.release(KeyEvent.VK_X);
    assertFalse(mine.kotei_FLG);
    d.press(KeyEvent.VK_0); // X now toggles the fixed aim
    d.press(KeyEvent.VK_SHIFT);
    assertTrue(mine.kotei_FLG);
    d.press(KeyEvent.VK_SHIFT);
    assertFalse(mine.kotei_FLG);

    // a shot leaves when Z is let go; held longer, it is charged
    d.hold(KeyEvent.VK_Z, 0);
    d.waitFor("a charge", () -> mine.tame_cnt > 0, 3000);
    d.release(KeyEvent.VK_Z);
    d.waitFor("a shot", PlayTest::anyBullet, 3000);
    d.hold(KeyEvent.VK_Z, 0);
    d.waitFor("a full charge", () -> mine.tame_cnt >= mine.tame_max, 10000);
    d.release(KeyEvent.VK_Z);
    d.waitFor("the charged shot", () -> mine.tame_cnt == 0 && anyBullet(), 3000);

    // (1,0): breakable and guard blocks; the breakables take enemy slots
    d.leave(0, 0, 1, 0);
    Block breakable = null;
    Block guard = null;
    for (Block b : Block.specialB) {
      if (b instanceof Breakable) {
        breakable = b;
      } else if (b instanceof GuardBlock) {
        guard = b;
      }
    }
    assertTrue(breakable != null && guard != null);
    boolean slot = false;
    for (GameCharacter e : Tank.enemy) {
      slot |= e == breakable;
    }
    assertTrue(slot);
    int bx = breakable.x / Tank.BLOCKSIZE;
    int by = breakable.y / Tank.BLOCKSIZE;
    breakable.energy = 0; // as the shots would
    d.waitFor("the broken block gone", () -> GameCharacter.blocks[by][bx] == null, 3000);
    int gx = guard.x / Tank.BLOCKSIZE;
    int gy = guard.y / Tank.BLOCKSIZE;
    Tank.hit = 13;
    d.waitFor("the guard block gone after 13 kills", () -> GameCharacter.blocks[gy][gx] == null, 3000);

    // (1,1): an ordinary screen has enemies
    d.leave(1, 0, 0, 1);
    boolean enemies = false;
    for (GameCharacter e : Tank.enemy) {
      enemies |= e instanceof Enemy;
    }
    assertTrue(enemies);
    // the colour bullet of Tako and Twiny (type 10) does 4, not type 12's 6
    assertEquals(4, Bullet.chooseBullet(mine.x, mine.y, 0, 1, 10).damage);

    // (1,2): the Maxer leaves an item that raises every machine's energy
    d.leave(1, 1, 0, 1);
    Maxer maxer = (Maxer) Tank.enemy[0];
    int max = Tank.mines[3].max_energy;
    maxer.energy = 0;
    d.waitFor("the item", () -> maxer.bullet[0] != null, 3000);
    mine.x = maxer.bullet[0].x;
    mine.y = maxer.bullet[0].y;
    d.waitFor("the item taken", () -> Tank.mines[3].max_energy == max + 10, 3000);
    assertEquals(0, Tank.stage);
  }
}
