/*
 * Moves a homing shot that first slows down, then locks onto one of the Tank.enemy slots and
 * speeds up toward it. Its previous position is kept for a trail dot.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

final class Homing extends Bullet {
  int BSpd;
  int tmp_x;
  int tmp_y;
  double rad;
  boolean spd_FLG;
  GameCharacter target;

  Homing(int tmp_x, int tmp_y, double rad, int spd) {
    // The constructor's spd becomes the starting speed BSpd; the superclass always receives 8.
    super(tmp_x, tmp_y, rad, 8);
    this.rad = rad;
    BSpd = spd;
    size_x = 14;
    size_y = 14;
    max_x = 12;
    max_y = 12;
    damage = 3;
    this.tmp_x = tmp_x;
    this.tmp_y = tmp_y;
    burst_color = Color.white;
  }

  /**
   * The shot first runs out its speed: from 10 it drops to 2 after 8 moves. It then locks on and
   * gains 2 per frame. It expires after 40 frames, or when it is locked but has no target.
   */
  void move() {
    if (spd_FLG && target == null)
      energy = 0;
    tmp_x = x;
    tmp_y = y;
    super.move();
    if (cnt > 40) {
      energy = 0;
      return;
    }
    //選択されていない場合に限りスピードを減らす
    if (!spd_FLG)
      BSpd--;
    else
      BSpd += 2;
    // && binds tighter than ||: this retargets when speed is spent before locking, or when the
    // current target has no energy left.
    if (!spd_FLG && BSpd <= 2 || target != null && target.energy <= 0) { //速度がなくなったか、敵がやられた場合は
      spd_FLG = true;
      // When slots 1 and 2 both hold enemies, one is picked at random without checking its energy.
      if (Tank.enemy[2] != null && Tank.enemy[1] != null)
        target = Tank.enemy[Math.abs(rand.nextInt()) % 2 + 1];
      else if (Tank.enemy[2] != null && Tank.enemy[2].energy > 0)
        target = Tank.enemy[2];
      else if (Tank.enemy[1] != null && Tank.enemy[1].energy > 0)
        target = Tank.enemy[1];
      else if (Tank.enemy[0] != null && Tank.enemy[0].energy > 0)
        target = Tank.enemy[0];
      else
        target = null;
    }
    // Heading is recomputed only on even frames.
    if (cnt % 2 == 0)
      if (target != null)
        getSpd(getRad(x, y, target.x, target.y), BSpd); //タンクに追尾
      else
        getSpd(rad, BSpd);
  }

  void myPaint(Graphics g) {
    g.setColor(Color.pink);
    Useful.fillOval(g, tmp_x, tmp_y, 3, 3);
    Useful.fillOval(g, x, y, 7, 7);
  }
}
