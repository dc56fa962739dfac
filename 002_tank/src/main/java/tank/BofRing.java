/*
 * A ring bullet with damage 16 whose colour comes from a rainbow FlowString that is advanced on
 * every paint.
 */
package tank;

import java.awt.Graphics;

class BofRing extends Bullet {
  BofRing(int x, int y, double rad, int spd) {
    super(x, y, rad, spd);
    size_y = size_x = 24;
    max_y = max_x = 20;
    damage = 16;
    fs = new FlowString();
    fs.rainbowOK(true);
    fs.setRGBGrad(100, 100, 100);
  }
  FlowString fs;
  void myPaint(Graphics g) {
    fs.move();
    g.setColor(fs.getColor());
    // Draws six outlines with sizes 6 to 11, which appear as one thick ring.
    for(int i = 6; i < 12; i++) {
      Useful.drawOval(g, x, y, i, i);
    } /*径6→11のリング*/
  }
}
