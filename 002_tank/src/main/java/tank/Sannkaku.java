/*
 * Triangular enemy whose barrel sweeps back and forth and fires a three-way spread from the barrel
 * tip. myPaint works out the tip and stores it in shot_x/shot_y, and myMove reads it, so shots
 * come from the last drawn position.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

final class Sannkaku extends Enemy {
  int shot_x,shot_y;
  int[] xx = {-7, 7, 0};
  int[] yy = {9, 9, -9};
  double rad;
  boolean rad_FLG;
  Sannkaku(int x, int y) {
    super(x, y, 1);
    max_x = max_y = 18;
    score = 100;
    shot_x = x;
    shot_y = y;
    bulletReady(10, 24);
    Btype = 11;
    normal_FLG = false;
    three_way_FLG = true;
    getShape(xx, yy, x, y);
  }
  void myMove() {
    if(rad_FLG)rad += 0.2;
    else rad -= 0.2;
    // rad steps by 0.2 and turns around once |rad| passes PI/2. Starting at 0 it falls to -1.6,
    // then climbs to 1.6, and so on.
    if(Math.abs(rad)>Math.PI/2)rad_FLG = !rad_FLG;
    shot(shot_x, shot_y, rad-Math.PI/3);
  }
  void myPaint(Graphics g) {
    int[] xx1 = {0, 7, 0, -7};
    int[] yy1 = {0, -18, -18, -18};
    getNowShape(xx1, yy1, x, y-9, rad);
    g.setColor(new Color(0,150, 255));
    g.fillPolygon(xx, yy, xx.length);
    g.fillPolygon(xx1, yy1, xx1.length);
    shot_x = xx1[2];
    shot_y = yy1[2];
  }
}
