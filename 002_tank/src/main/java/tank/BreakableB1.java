/*
 * A 20-pixel red bullet, added to the enemy list by Bullet.chooseBullet(), whose oval wobbles as
 * it moves and which plays the burst sound when its explosion starts.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

//=============================================================================
// 破壊可能バレット１
//=============================================================================
final class BreakableB1 extends Bullet {

  int r_cnt;
  boolean r_cnt_FLG;
  double rad;
  int BSpd;
  BreakableB1(int x, int y, double rad, int spd) {
    super(x, y, rad, spd);
    BSpd = spd;
    this.rad = rad;
    size_y = 20;
    size_x = 20;
    max_y = 18;
    max_x = 18;
    damage = 10;
  }

  void move() {
    super.move();
    // r_cnt swings between -3 and 3: starting at 0 with the flag false it counts down to -3,
    // flips, counts up to 3 and flips again.
    if (r_cnt_FLG) r_cnt++;
    else r_cnt--;
    if (Math.abs(r_cnt) == 3) {
      r_cnt_FLG = !r_cnt_FLG;
    }
  }

  void burst(Graphics g) {
    if (cnt == 0) {
      app.soundPlay("burst");//バーストのサウンド再生
    }
    super.burst(g);
  }

  void myPaint(Graphics g) {
    g.setColor(Color.red);
    // Width and height change in opposite directions between 7 and 13 pixels, so the oval squashes
    // and stretches.
    Useful.fillOval(g, x, y, 10+r_cnt, 10-r_cnt);
  }
}
