/*
 * A spinning bone bullet whose start speed is stashed and zeroed at construction. With lim > 0 it
 * waits 20 frames, travels toward Bone.to_x, to_y, stops once within BSpd on both axes, and loses
 * its energy after 20 + lim frames. With lim ≤ 0 it moves at the stashed speed from the first
 * move.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

final class BoneB extends Bullet {
  BoneB(int x, int y, double rad, int spd) { this(x, y, rad, spd, -1); }
  BoneB(int x, int y, double rad, int spd, int lim) {
    super(x, y, rad, spd);
    BSpd = spd;
    this.lim = lim;
    if(lim > 0) {
      // The aim is fixed here toward the target as it stands at construction.
      getSpd(getRad(x, y, Bone.to_x, Bone.to_y), spd);}
    size_x = size_y = 18;
    max_y = max_x = 8;
    damage = 7;
    spd_y_tmp = spd_y;
    spd_x_tmp = spd_x;
    // Zeroing keeps the bone still until move restores the stashed speed.
    spd_x = spd_y = 0;
  }
  int lim, spd_x_tmp, spd_y_tmp, BSpd;
  void move() {
    super.move();
    if(lim > 0) {
      if(cnt < 20) { return; }
      spd_x = spd_x_tmp;
      spd_y = spd_y_tmp;
      if(Math.abs(x - Bone.to_x) < BSpd 
	 && Math.abs(y - Bone.to_y) < BSpd) { spd_y = spd_x = 0; }
      if(20 + lim < cnt) {
	energy = 0;
      }
    }
    else { spd_x =  spd_x_tmp; spd_y = spd_y_tmp; } 
    if(energy <= 0) {
      x += spd_x;
      y += spd_y;
    }
  }
  /**
   * Pushing cnt to 100 makes a homing bone with lim below 80 expire on its next move; for example,
   * with lim 36, 20 + 36 < 100.
   */
  void burst(Graphics g) { cnt = 100; }
  void myPaint(Graphics g) {
    int[] sx = {-6, -6, 6, 6};
    int[] sy = {-2, 2, 2, -2};
    // The rectangle turns 0.4 radians per frame, with dots drawn at its corners.
    getNowShape(sx, sy, x, y, cnt * 0.4);
    g.setColor(Color.white);
    g.fillPolygon(sx, sy, 4);
    g.setColor(Color.black);
    g.drawPolygon(sx, sy, 4);
    g.setColor(Color.white);
    for(int i = 0; i < 4; i++) { Useful.fillOval(g, sx[i], sy[i], 3, 3); }
  }
}
