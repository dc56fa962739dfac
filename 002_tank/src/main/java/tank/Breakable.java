/*
 * A breakable wall block with 16 + Tank.stage energy that, when painted with no energy left, kills
 * itself and removes itself from the block grid.
 */
package tank;

import java.awt.Graphics;

//=============================================================================
// 破壊可能ブロック
//=============================================================================
final class Breakable extends BlockA {

  Breakable(int x, int y) {
    super(x, y);
    // Type 1 is the value Bullet.move() checks before damaging a block; bullets stop at other
    // blocks without harming them.
    type = 1;
    energy =  16 + Tank.stage;
  }

  void paint(Graphics g) {
     if (energy <= 0) {
      kill();
      unSetBlock(this);
    }
    setDamageCnt();
    super.paint(g);//描く
  }
}//Breakable
