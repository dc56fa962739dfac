/*
 * Defines a pickup-style bullet with three drawn looks chosen by type, sharing the Bullet movement
 * it inherits. Each look builds point arrays in local coordinates, shifts them to x, y with
 * getShape and sometimes rotates them by cnt first, so the first two spin as frames pass. The
 * constructor fixes damage at 5 and a 14-pixel collision box.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

final class Foods extends Bullet {
  int type; //種類

  /**
   * type is stored without a range check; only 0, 1 and 2 have a drawing.
   */
  Foods(int tmp_x, int tmp_y, double rad, int spd, int type) {
    super(tmp_x, tmp_y, rad, spd);
    this.type = type;
    damage = 5;
    max_y = 14;
    max_x = 14;
    size_x = 20;
    size_y = 20;
  }

  /**
   * Any other type value matches no case, so nothing is painted for it.
   */
  void myPaint(Graphics g) {
    switch (type) {
    case 0:
      myPaint0(g);
      break;
    case 1:
      myPaint1(g);
      break;
    case 2:
      myPaint2(g);
      break;
    }
  }

  /**
   * Draws a segment and a circle that spin together by 0.15 radians per frame, with a star ringed
   * around the circle.
   */
  void myPaint0(Graphics g) {
    int[] body_x = {-15, 0, 7};
    int[] body_y = {0, 0, 0};
    rotate(body_x, body_y, cnt * .15);
    getShape(body_x, body_y, x, y);
    g.setColor(Color.blue);
    g.drawLine(body_x[0], body_y[0], body_x[1], body_y[1]);
    g.setColor(Color.red);
    Useful.fillOval(g, body_x[2], body_y[2], 9, 9);
    int[] tmp_x = new int[5];
    int[] tmp_y = new int[5];
    // A step of 4π/5 (144°) places the five points so that joining them in order makes a
    // five-pointed star rather than a pentagon.
    double theta = 4 * Math.PI / 5;
    double now_rad = cnt * .15;
    for (int i = 0; i < 5; i++) {
      double tm_x = (7 * Math.sin(theta * i));
      double tm_y = (7 * Math.cos(theta * i));
      // Each star point is turned by the same cnt-based angle and placed around the rotated circle
      // centre body_x[2], body_y[2].
      tmp_x[i] =
          body_x[2] + (int)(tm_x * Math.cos(now_rad) - tm_y * Math.sin(now_rad));
      tmp_y[i] =
          body_y[2]
              + (int)(tm_x * Math.sin(now_rad) + tm_y * Math.cos(now_rad));
    }
    g.setColor(Color.pink);
    g.drawPolygon(tmp_x, tmp_y, 5);
  }

  /**
   * Draws two blades on opposite sides of a small centre dot, spinning by 0.1 radians per frame.
   */
  void myPaint1(Graphics g) {
    int[] body_x = {5, 15, 15, 15, 15};
    int[] body_y = {0, -8, -3, 3, 8};
    g.setColor(new Color(255, 140, 140));
    Useful.fillOval(g, x, y, 5, 5);
    rotate(body_x, body_y, cnt * .1);
    // Each pass turns the points by π, moves them to x, y, draws, then moves them back. After the
    // second π turn the blade faces the other way, giving a mirrored pair.
    for (int i = 0; i < 2; i++) {
      getNowShape(body_x, body_y, x, y, Math.PI);
      g.setColor(new Color(255, 120, 120));
      g.fillPolygon(body_x, body_y, 5);
      g.setColor(new Color(255, 200, 200));
      for (int j = 1; j <= 3; j++)
        g.drawLine(body_x[0], body_y[0], body_x[j], body_y[j]);
      getShape(body_x, body_y, -x, -y);
    }
  }

  /**
   * Draws a fixed, unrotated figure whose three point groups are all offset by the same x, y.
   */
  void myPaint2(Graphics g) {
    int[] body_x = {-10, -10, -10, 10, 10, 10};
    int[] body_y = {-7, 1, 8, 2, -4, -10};
    int[] top_x = {-3, 3, 0};
    int[] top_y = {-9, -9, -15};
    int[] bottom_x = {-10, 10, -3};
    int[] bottom_y = {-7, -10, -10};
    getShape(body_x, body_y, x, y);
    getShape(top_x, top_y, x, y);
    getShape(bottom_x, bottom_y, x, y);
    g.setColor(Color.white);
    Useful.fillOval(g, x, y + 6, 15, 6);
    g.setColor(Color.black);
    Useful.drawOval(g, x, y + 6, 15, 6);
    g.setColor(Color.yellow);
    g.fillPolygon(body_x, body_y, 6);
    g.setColor(Color.green.darker());
    g.drawLine(body_x[1], body_y[1], body_x[4], body_y[4]);
    g.fillPolygon(bottom_x, bottom_y, 3);
    g.setColor(Color.red);
    g.fillPolygon(top_x, top_y, 3);
  }
}
