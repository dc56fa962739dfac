/*
 * Enemy pilot that fires along a steadily turning angle and draws a spinning pair of triangles.
 * shot_rad grows by 0.18 on each move and sets both the shot direction and the drawn rotation.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

final class Rokkaku extends Pilot {
  double shot_rad;
  Rokkaku(int x, int y) {
    super(x, y);
    energy = 3;
    size_x = max_x = size_y = max_y = 30;
    spd = 4;
    getMySpd();
    score = 700;
    bulletReady(7, 3);
    BSpd++;
    Btype = 12;
  }
  void myMove() {
    shot_rad += 0.18;
    shot(x, y, shot_rad);
    // The vertical step is 6-cnt, so it is downward while cnt is below 6 and upward above 6. At
    // cnt 12 the speed is picked again and cnt restarts.
    y += 6-cnt;
    if(cnt==12) {
      getMySpd();
      cnt = 0;
    }
  }
  void myPaint(Graphics g) {
    int[] rx = {0, -15, 15};
    int[] ry = {-15, 7, 7};
    rotate(rx, ry, shot_rad);
    g.setColor(Color.yellow);
    for(int i=0; i<2; i++) {
      // Each pass turns the triangle by PI around (x, y) and draws it. It is then shifted back by
      // -x, -y so the second pass starts from relative points and gives the opposite triangle.
      getNowShape(rx, ry, x, y, Math.PI);
      g.drawPolygon(rx, ry, 3);
      getShape(rx, ry, -x, -y);
    }
    g.setColor(Color.blue);
    Useful.fillOval(g, x, y, 6, 6);
    g.setColor(Color.white);
    Useful.fillOval(g, x-2, y-2, 2, 2);
  }
}
