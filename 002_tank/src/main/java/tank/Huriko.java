/*
 * Moves a pendulum hazard whose ball sits at distance len from a pivot at screen centre, at angle
 * rad. Each frame it updates rad for the current move_mode, nudges len toward the hero, then
 * places x, y by rotating (len, 0) around the pivot. Its own energy ends when Tank.enemy[0] has
 * none.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

final class Huriko extends ShotCharacter {
  double rad;
  double rad_val;
  int len;
  int move_mode;
  int ziku_x;
  int ziku_y;
  boolean rad_FLG;
  BurstPoint[] burst = new BurstPoint[2];

  /**
   * With no_damage_FLG set, attackEach never lowers its energy, but contact still deals 5 damage.
   */
  Huriko(int energy) {
    x = WIDTH >> 1;
    y = HEIGHT >> 41;
    this.energy = energy;
    size_y = 60;
    size_x = 60;
    max_y = 54;
    max_x = 54;
    score = 100;
    damage = 5;
    rad = Math.PI / 2;
    no_damage_FLG = true;
    ziku_x = WIDTH >> 1;
    ziku_y = HEIGHT >> 1;
    len = 40;
    rad_val = 0.2;
  }

  void move() {
    super.move();
    if (energy <= 0)
      return;
    if (Tank.enemy[0].energy <= 0)
      energy = 0;
    int x1[] = new int[1];
    int y1[] = new int[1];
    switch (move_mode) {
    case 0:
      // Each time the ball crosses the vertical centre line, the swing restarts from straight
      // down. rad_val is 0.2 in the new direction and changes by 0.01 per frame, so after 20
      // frames it reverses.
      if (x > WIDTH >> 1 && rad_FLG || x < WIDTH >> 1 && !rad_FLG) {
        rad_FLG = !rad_FLG;
        rad = Math.PI / 2;
        if (rad_FLG)
          rad_val = .2;
        else
          rad_val = -.2;
      }
      if (rad_FLG)
        rad_val -= 0.01;
      else
        rad_val += 0.01;
      rad += rad_val;
      break;
    case 1:
      // Spins continuously by 0.15 per frame, in the direction set by the sign of rad.
      if (rad > 0) {
        rad += .15;
        rad_FLG = false;
      } else {
        rad -= .15;
        rad_FLG = true;
      }
    }
    int tm;
    if (move_mode == 1)
      tm = 3;
    else
      tm = 6;
    // Every 3 frames in mode 1, or every 6 otherwise, the arm grows or shrinks by 4 toward the
    // hero's distance from the pivot.
    if (cnt % tm == 0)
      if (Math.pow(ziku_x - my_x, 2) + Math.pow(ziku_y - my_y, 2) > Math.pow(len, 2))
        len += 4;
      else
        len -= 4;
    x1[0] = len;
    y1[0] = 0;
    getNowShape(x1, y1, ziku_x, ziku_y, rad);
    x = x1[0];
    y = y1[0];
  }

  /**
   * Setting cnt to 100 makes isDead true at once, with no burst animation.
   */
  void burst(Graphics g) {
    cnt = 100;
  }

  void myPaint(Graphics g) {
    int[] tmp_x = {-3, -3, len, len};
    int[] tmp_y = {-3, 3, 3, -3};
    getNowShape(tmp_x, tmp_y, ziku_x, ziku_y, rad);
    g.setColor(Color.yellow);
    g.fillPolygon(tmp_x, tmp_y, 4);
    Useful.fillOval(g, ziku_x, ziku_y, 6, 6);
    g.setColor(new Color(230, 230, 0));
    Useful.fillOval(g, x + 4, y, 30, 30);
    g.setColor(Color.yellow);
    Useful.fillOval(g, x, y, 30, 30);
  }
}
