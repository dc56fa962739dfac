/*
 * Mid-boss that drifts toward the player and fires from the two ends of a spinning bar. myPaint
 * works out the muzzle points into shot_x/shot_y, and bossMove fires from them, so the shots use
 * the last drawn frame.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

final class Shooter extends MidBoss {
  int[] shot_x, shot_y;
  Shooter(int energy) {
    super(WIDTH>>1, (HEIGHT>>1)-80, energy);
    size_x = size_y = 80;
    max_x = max_y = 20;
    score = 12000;
    bulletReady(20, 20);
    BSpd = 12;
    Btype = 20;
    shot_x = new int[2];
    shot_y = new int[2];
  }
  void getMySpd() {
    // rand.nextInt()%3 ranges over -2..2, so the speed is 1 to 5.
    getSpd(getRad(x, y, my_x, my_y), 3+rand.nextInt()%3);
  }
  void bossMove() {
    // It holds still and silent for the first 20 counts.
    if(cnt<20)return;
    if(cnt%15==0)getMySpd();
    shot(shot_x[0], shot_y[0]);
    shot(shot_x[1], shot_y[1]);
  }
  void myPaint(Graphics g) {
    int[] xx = {-25, -25, 25, 25};
    int[] yy = {10, -10, -10, 10};
    int[] rx = {-40, -40, -40, -25, -25};
    int[] ry = {14, 0, -14, -14, 14};
    double rad = cnt*0.2;
    g.setColor(new Color(100, 100, 100));
    g.fillRect(x-10, y, 20, 8);
    g.fillRect(x-15, y+8, 30, 10);
    getNowShape(xx, yy, x, y, rad);
    rotate(rx, ry, rad);
    g.setColor(new Color(50, 50, 50));
    g.fillPolygon(xx, yy, 4);
    g.setColor(Color.black);
    // The end piece is drawn twice, the second turned PI around (x, y). rx[1]/ry[1] after each
    // turn is that muzzle. The shift back by -x, -y readies the next pass.
    for(int i=0; i<2; i++) {
      getNowShape(rx, ry, x, y, Math.PI);
      g.fillPolygon(rx, ry, 5);
      shot_x[i] = rx[1];
      shot_y[i] = ry[1];
      getShape(rx, ry, -x, -y);
    }
  }
}
