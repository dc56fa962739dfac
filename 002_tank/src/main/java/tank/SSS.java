/*
 * Bullet that leaves a fading trail. Each move stores its position in a free slot of 12 burst
 * points, and paint draws them as shrinking yellow rings behind a ball that flashes blue and red.
 * The triangle is placed once around the start point, then shifted by the same spd_x/spd_y as the
 * bullet.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

final class SSS extends Bullet {
  int[] xx = {7, 0, -7};
  int[] yy = {0, 50, 0};
  double rad;
  BurstPoint[] bp = new BurstPoint[12];
  SSS(int x, int y, double rad, int spd) {
    super(x, y, rad, spd+2);
    size_x = size_y = max_x = max_y = 30;
    damage = 15;
    energy = 9;
    this.rad = rad;
    getNowShape(xx, yy, x, y, rad+Math.PI/2);
  }
  void move() {
    super.move();
    boolean b = true;
    // Only the first empty slot gets a new point per move, which b guards. A point starts at 3 and
    // loses 1 on even cnt, so it lives about six moves before its slot is freed.
    for(int i=0; i<12; i++) {
      if(bp[i]==null) {
        if(b) {
          bp[i] = new BurstPoint(x, y);
          b = false;
          bp[i].cnt = 3;
        }
      } else {
        if(cnt%2==0)bp[i].cnt--;
        if(bp[i].cnt<=0)bp[i] = null;
      }
    }
    for(int i=0; i<3; i++) {
      xx[i] += spd_x;
      yy[i] += spd_y;
    }
  }
  void myPaint(Graphics g) {
    if(cnt%2==0)g.setColor(Color.blue);
    else g.setColor(Color.red);
    Useful.fillOval(g, x, y, 13, 13);
    g.fillPolygon(xx, yy, 3);
    g.setColor(Color.yellow);
    for(int i=0; i<12; i++) {
      if(bp[i]!=null) {
        // Ring size is cnt*6, so a new point draws at 18 and the last step at 6.
        Useful.drawOval(g, bp[i].x, bp[i].y, bp[i].cnt*6, bp[i].cnt*6);
        Useful.drawOval(g, bp[i].x, bp[i].y, bp[i].cnt*6+1, bp[i].cnt*6+1);
      }
    }
  }
}
