/*
 * A small enemy with 4 energy and score 200 that moves diagonally, picks a new random diagonal
 * when a block lies ahead, and calls shot() on every move with Btype 14 (MAKIBISHI in
 * Bullet.chooseBullet()). myPaint() draws a shadow ellipse under a yellow body with a leaf and a
 * red flower, all placed at x, y.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

//=============================================================================
// Cake
//=============================================================================
final class Cake extends Enemy {

  int spd_x_base = 3;
  int spd_y_base = 6;

  //コンストラクタ
  Cake(int x, int y) {
    super(x, y, 4);
    getMySpd();
    max_y = 26;
    max_x = 26;
    size_y = 30;
    size_x = 30;
    score = 200;
    bulletReady(5, 20);
    Btype = 14;
  }

  void getMySpd() {
    // Math.abs(Integer.MIN_VALUE) stays negative, but its remainder by 4 is 0, so the switch
    // always lands in 0..3 and the speed is always one of the four diagonals (±3, ±6).
    switch (Math.abs(rand.nextInt()) % 4) {
      case 0:
        spd_x = spd_x_base;
        spd_y = spd_y_base;
        break;
      case 1:
        spd_x = spd_x_base;
        spd_y = -spd_y_base;
        break;
      case 2:
        spd_x = -spd_x_base;
        spd_y = -spd_y_base;
        break;
      case 3:
        spd_x = -spd_x_base;
        spd_y = spd_y_base;
        break;
    }
  }

  void myMove() {
    // Probes 6 horizontal and 3 vertical steps ahead, 18 pixels each way at base speed; if blocked
    // it tries a random diagonal, and if that is blocked too it reverses the original direction.
    if (isAttackBlock(6 * spd_x, 3 * spd_y)) {
      int spd_x2 = spd_x;
      int spd_y2 = spd_y;
      getMySpd();
      if (isAttackBlock(6 * spd_x, 3 * spd_y)) {
        spd_x = -spd_x2;
        spd_y = -spd_y2;
      }
    }
    shot(x, y);
  }

  void myPaint(Graphics g) {
    //座標宣言
    int[] keiran_x = { -10, -10, -10, 10, 10, 10};
    int[] keiran_y = {  -7,   1,   8,  2, -4, -10};
    int[] hana_x = {-3, 3, 0};
    int[] hana_y = {-9, -9, -15};
    int[] ha1_x = { -10, 10, -3};
    int[] ha1_y = {  -7, -10, -10};

    //現在の座標にする
    getShape(keiran_x, keiran_y, x, y);
    getShape(hana_x, hana_y, x, y);
    getShape(ha1_x, ha1_y, x, y);

    //描画
    g.setColor(Color.white);
    // The outlined white ellipse 6 pixels below the center is drawn first, so the body covers its
    // top.
    Useful.fillOval(g, x, y + 6, 15, 6);
    g.setColor(Color.black);
    Useful.drawOval(g, x, y + 6, 15, 6);

    g.setColor(Color.yellow);
    g.fillPolygon(keiran_x, keiran_y, keiran_x.length);
    g.setColor(Color.green.darker());
    g.drawLine(keiran_x[1], keiran_y[1], keiran_x[4], keiran_y[4]);

    g.fillPolygon(ha1_x, ha1_y, ha1_x.length);
    g.setColor(Color.red);
    g.fillPolygon(hana_x, hana_y, hana_x.length);
  }
}//Cake
