/*
 * Enemy with 50 energy that turns toward the player's my_x/my_y every 10 moves and moves at speed
 * 4. It shoots a three-way burst only in a move where its energy differs from the previous move.
 * rad is shared with paint to orient the body.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

final class Shield extends Enemy {
  double rad;
  int energy_tmp;
  Shield(int x, int y) {
    super(x, y, 50);
    size_x = size_y = max_x = max_y = 34;
    getMySpd();
    score = 1200;
    bulletReady(30, 1);
    BSpd+=6;
    Btype = Tank.machine_num;
    energy_tmp = energy;
    normal_FLG = false;
    three_way_FLG = true;
  }
  void getMySpd() {
    rad = getRad(x, y, my_x, my_y);  
    getSpd(rad, 4);
  }
  void myMove() {
    if(cnt%10==0)getMySpd();
    // energy_tmp holds the last move's energy, so a change means it was hit. Hits in the first 3
    // counts are ignored.
    if(energy!=energy_tmp&&cnt>3) {
      // From stage 5 on, Bullet.tame_bullet_FLG is set only around this one shot and cleared right
      // after.
      if(Tank.stage>4)Bullet.tame_bullet_FLG = true;
      shot(x, y);
      if(Tank.stage>4)Bullet.tame_bullet_FLG = false;
    }
    energy_tmp = energy;
  }
  void myPaint(Graphics g) {
    int[] xx1 = {-17, -17, -14, -14};
    int[] yy1 = {-8, 8, 8, -8};
    int[] xx2 = {-4, -4, 17};
    int[] yy2 = {-6, 6, 0};
    int[] px = {-14};
    int[] py = {0};
    g.setColor(new Color(80, 80, 80));
    getNowShape(px, py, x, y, rad);
    // fillArc takes degrees, so rad is converted and the half arc is placed from 270-deg.
    int deg = (int)Math.round(rad*180/Math.PI);
    Useful.fillArc(g, px[0], py[0], 22, 22, 270-deg, 180);
    g.setColor(Color.white);
    getNowShape(xx1, yy1, x, y, rad);
    getNowShape(xx2, yy2, x, y, rad);
    g.fillPolygon(xx1, yy1, xx1.length);
    g.fillPolygon(xx2, yy2, xx2.length);
  }
}
