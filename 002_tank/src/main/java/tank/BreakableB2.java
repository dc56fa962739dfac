/*
 * A bouncing orange bullet, added to the enemy list by Bullet.chooseBullet(), that reverses one
 * velocity component when a block lies three steps ahead, plays the burst sound as its explosion
 * starts and draws a bright dot circling its core.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

//=============================================================================
// 破壊可能バレット２
//=============================================================================
final class BreakableB2 extends Bullet {

  BreakableB2(int x, int y, double rad, int spd) {
    super(x, y, rad, spd);
    size_y = 20;
    size_x = 20;
    max_y = 18;
    max_x = 18;
    damage = 20;
    burst_color = Color.orange;
  }

    void move() {
    super.move();
    // Probes three steps ahead; if that is blocked, it probes again with x reversed, and if that
    // is blocked too y is flipped, otherwise flipping x is enough.
    if (isAttackBlock(3*spd_x, 3*spd_y)) {
      if (isAttackBlock(-3*spd_x, 3*spd_y)) {
        spd_y *= -1;
      } else {
        spd_x *= -1;
      }
    }
  }

  void burst(Graphics g) {
    if (cnt == 0) {
      app.soundPlay("burst"); //サウンド再生
    }
    super.burst(g);
  }

  void myPaint(Graphics g) {
    g.setColor(Color.orange);
    Useful.fillOval(g, x, y, 10, 10);
    g.setColor(Color.orange.brighter());
    // The highlight orbits 4 pixels from the center at 0.3 radians per cnt step, about 21 steps
    // per turn.
    Useful.fillOval(g,
                    x + (int)(4.0 * Math.cos(cnt * 0.3)),
                    y + (int)(4.0 * Math.sin(cnt * 0.3)),
                    6,
                    6);
  }
}//BreakableB2
