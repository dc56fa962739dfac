/*
 * A faster Mine variant with a 30-pixel size that fires wind shots (Btype 1); its charged attack
 * adds two homing shots at ±30°. paint() draws two treads turned with direct and a body, turret
 * and barrel turned with hou_direct, and records the barrel tip in shot_x and shot_y, which the
 * charged shots start from.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

//=============================================================================
// Buggy
//=============================================================================
final class Buggy extends Mine {

  Buggy(int energy) {
    super(energy);
    now_spd       = 9;
    init_spd      = 9;
    max_y         = 26;
    max_x         = 26;
    size_y        = 30;
    size_x        = 30;
    BSpd          = 20;
    Btype         = 1;
  }

  void tameGreat(double r) {
    super.tameGreat(r);//タメグレート
    // Btype is switched to 19 only for the two extra shots at ±π/6 from r and then restored to 1,
    // so later regular shots stay type 1.
    Btype = 19;
    //rから±30度の方向に撃つ
    shot(shot_x, shot_y, r + Math.PI / 6);
    shot(shot_x, shot_y, r - Math.PI / 6);
    Btype = 1;
  }

  void paint(Graphics g, int bure, double bai) {
    //各座標の設定
    int[] yuko_x   = {-15, -15,  -2,  -2};
    int[] yuko_y   = {-14,  -5,  -5, -14};
    //yuko_xを17だけずらす
    int[] migi_x   = new int[4];
    int[] migi_y   = new int[4];

    int[] hami_x   = {-12, 12, 12};
    int[] hami_y   = { -7,  7, -7};

    int[] kou_x   = {-12, -12, 12};
    int[] kou_y   = { -7,   7,  7};

    int[] daisya_x = { -5,   5,  5, -5};
    int[] daisya_y = { -3,  -3,  3,  3};

    int[] teppou_x = {7,    7, 22, 22, 22};
    int[] teppou_y = {-2,   2,  2,  0, -2};

    for (int i = 0; i < 4; i++) {
      migi_x[i] = yuko_x[i] + 17;
      migi_y[i] = yuko_y[i];
    }

    //倍率が1でない場合
    if (bai != 1) {
      //形の大きさを変化させる
      getBai(yuko_x, yuko_y, bai);
      getBai(migi_x, migi_y, bai);
      getBai(hami_x, hami_y, bai);
      getBai(kou_x, kou_y, bai);

      getBai(daisya_x, daisya_y, bai);
      getBai(teppou_x, teppou_y, bai);
    }

    //向きに合わせて回転させる
    rotate(yuko_x, yuko_y, direct);
    rotate(migi_x, migi_y, direct);

    g.setColor(Color.gray);
    // Each pass reapplies getNowShape() with angle π to coordinates from which getShape(-x, -y)
    // has removed only the translation, so the second pass starts from the first pass's result
    // rather than from the rotated originals.
    for (int i = 0 ; i < 2; i++) {
      getNowShape(yuko_x, yuko_y, x, y, Math.PI);
      getNowShape(migi_x, migi_y, x, y, Math.PI);
      g.fillPolygon(yuko_x, yuko_y, 4);
      g.fillPolygon(migi_x, migi_y, 4);
      getShape(yuko_x, yuko_y, -x, -y);
      getShape(migi_x, migi_y, -x, -y);
    }
    //中身描画
    getNowShape(hami_x, hami_y, x, y + bure, hou_direct);
    getNowShape(kou_x, kou_y, x, y + bure, hou_direct);
    getNowShape(daisya_x, daisya_y, x, y + bure, hou_direct);
    getNowShape(teppou_x, teppou_y, x, y + bure, hou_direct);

    // Point 3 of the barrel is (22, 0), its tip on the center line, so after scaling and rotation
    // shots leave from the muzzle.
    shot_x = teppou_x[3];
    shot_y = teppou_y[3];

    g.setColor(Color.pink);
    g.fillPolygon(hami_x, hami_y, 3);
    g.setColor(Color.pink.darker());
    g.fillPolygon(kou_x, kou_y, 3);
    g.setColor(new Color(255, 200, 200));
    g.fillPolygon(daisya_x, daisya_y, 4);
    g.setColor(new Color(0, 0, 185));
    g.fillPolygon(teppou_x, teppou_y, 5);
  }
}//Buggy
