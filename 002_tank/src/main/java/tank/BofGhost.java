/*
 * A bullet that deals no damage and has huge energy; it flickers between two reds on alternate
 * frames, with both ovals growing through 15, 16, 17 as cnt % 3 cycles.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

class BofGhost extends Bullet {
  BofGhost(int x, int y, double rad, int spd) {
    super(x, y, rad, 6);
    max_y = 30;
    max_x = 30;
    energy = 100000;//消えない
    damage = 0;
  }
  void paint(Graphics g) {
    if(energy <= 0) { return; }
    if(cnt % 2 == 0) { g.setColor(Color.red.darker()); }
    else { g.setColor(Color.red.brighter()); }
    Useful.fillOval(g, x, y, 15 + (cnt % 3), 15 + (cnt % 3));
    g.setColor(Color.red.brighter());
    Useful.fillOval(g, x, y, 7 + (cnt % 3) ,7 + (cnt % 3));
  }
}
