/*
 * Draws a spinning ice shard that hangs still for its first four frames, shown white, then flies
 * at its stored angle and speed.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

final class IceBlock extends Bullet {
  int BSpd;
  double my_rad;
  double rad;

  /**
   * Speed is zeroed so the shard waits; BSpd and rad hold the launch values.
   */
  IceBlock(int tmp_x, int tmp_y, double rad, int spd) {
    super(tmp_x, tmp_y, rad, spd);
    max_x = 20;
    max_y = 20;
    size_x = 20;
    size_y = 20;
    BSpd = spd;
    this.rad = rad;
    spd_x = spd_y = 0;
    damage = 10;
  }

  void myPaint(Graphics g) {
    // The launch velocity is set here in the paint step once cnt reaches 4.
    if (cnt >= 4 && spd_x == spd_y && spd_x == 0)
      getSpd(rad, BSpd);
    int[] a_x = {-10, -10, -5, 10, 10, 5, -5};
    int[] a_y = {-10, 5, 10, 10, -5, -10, -5};
    my_rad += 0.4;
    getNowShape(a_x, a_y, x, y, my_rad);
    if (cnt < 4)
      g.setColor(Color.white);
    else
      g.setColor(new Color(180, 180, 255));
    // Only the first six points form the outline. The seventh, (-5,-5), is the hub for the three
    // spokes.
    g.fillPolygon(a_x, a_y, 6);
    if (cnt < 4)
      g.setColor(Color.white);
    else
      g.setColor(new Color(150, 150, 240));
    for (int i = 0; i < 6; i += 2)
      g.drawLine(a_x[i], a_y[i], a_x[6], a_y[6]);
  }
}
