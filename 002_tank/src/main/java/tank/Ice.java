/*
 * Drives a mid-boss that bounces diagonally between 80-pixel screen margins and sprays IceBlock
 * shots aimed at the hero. The launch points orbit the body as shot_rad advances.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

final class Ice extends MidBoss {
  double shot_rad;
  int spd;

  Ice(int energy) {
    super(WIDTH >> 1, 79, energy);
    size_y = 80;
    size_x = 80;
    max_y = 70;
    max_x = 70;
    score = 12000;
    bulletReady(20, 1);
    BSpd = 11;
    spd = 1;
  }

  /**
   * Speed rises by one per frame only while near the top, capped at 11. Each margin sets a new
   * diagonal heading.
   */
  void bossMove() {
    if (y < 80) {
      if (++spd > 11)
        spd = 11;
      getSpd(Math.PI / 4, spd);
    } else if (y > HEIGHT - 80)
      getSpd(Math.PI / 4 * 5, spd);
    else if (x < 80)
      getSpd(Math.PI * 2 - Math.PI / 4, spd);
    else if (x > WIDTH - 80)
      getSpd(Math.PI / 4 * 3, spd);
    shot_rad += 0.3;
    // Fires during the first 60 of every 120 frames, every 7th frame: counts 0, 7 … 56, so 9
    // volleys.
    if (cnt % 120 < 60 && cnt % 7 == 0)
      shot();
  }

  /**
   * Each volley launches two blocks 35 pixels out on opposite sides. Both are aimed from the boss
   * centre toward the hero.
   */
  void shot() {
    int[] x1 = new int[1];
    int[] y1 = new int[1];
    for (int i = 0; i < 2; i++) {
      x1[0] = 35;
      y1[0] = 0;
      getNowShape(x1, y1, x, y, shot_rad + Math.PI * i);
      Tank.enemyOn(new IceBlock(x1[0], y1[0], getRad(x, y), BSpd));
    }
  }

  void myPaint(Graphics g) {
    // i runs from -40 to 39, sliding the shared middle vertex and shading the back face.
    int i = cnt % 80 - 40;
    int[] front_x = {0, -40, 0, i};
    int[] front_y = {-40, 0, 40, 0};
    int[] back_x = {0, i, 0, 40};
    int[] back_y = {-40, 0, 40, 0};
    getShape(back_x, back_y, x, y);
    g.setColor(new Color(160 - (i >> 1), 160 - (i >> 1), 200 - (i >> 1)));
    g.fillPolygon(back_x, back_y, 4);
    getShape(front_x, front_y, x, y);
    g.setColor(new Color(180, 180, 220));
    g.fillPolygon(front_x, front_y, 4);
    g.setColor(new Color(160, 160, 200));
    g.drawLine(front_x[1], front_y[1], back_x[3], back_y[3]);
  }
}
