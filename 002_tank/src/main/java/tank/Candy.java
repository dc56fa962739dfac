/*
 * Candy is a small foe that keeps moving until a wall lies ahead and is drawn as a spinning stick
 * with a star-ringed ball. myMove probes six speed steps ahead and turns, and myPaint rotates
 * every part by an angle that grows with the frame counter cnt.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

final class Candy extends Ame {

    int[] shape_x = new int[5];
    int[] shape_y = new int[5];

    Candy(int x, int y) {
    super(x, y);
    bullet_max = 1;
    }

    void myMove() {

    // When the probe six speed steps ahead hits, a new speed is drawn; if that one also hits, the
    // old speed is reversed.
    if (isAttackBlock(spd_x * 6, spd_y * 6)) {
        int old_spd_x = spd_x;
        int old_spd_y = spd_y;

        getMySpd();

        if (isAttackBlock(spd_x * 6, spd_y * 6)) {
        spd_x = -old_spd_x;
        spd_y = -old_spd_y;
        }
    }

    }
    void myPaint(Graphics g) {
    int[] candy_x = {-15,0,7};
    int[] candy_y = {0,0,0};
    // Rotation grows 0.15 radians per frame, e.g. cnt 10 gives 1.5 radians.
    double rd = cnt * 0.15;

    rotate(candy_x, candy_y, rd);
    getShape(candy_x, candy_y, x ,y);

    g.setColor(Color.blue);
    g.drawLine(candy_x[0], candy_y[0],candy_x[1], candy_y[1]);

    g.setColor(Color.red);
    Useful.fillOval(g, candy_x[2], candy_y[2], 9, 9);

    // every second vertex of a pentagon, giving a star outline
    int size = 7;
    double put = (Math.PI * 4.0) / 5.0;
    for (int i = 0; i < 5; i++) {
        double maru_x = Math.sin(put * i) * size;
        double maru_y = Math.cos(put * i) * size;

        // Each star point is rotated by rd around the ball, then truncated toward zero by the int
        // cast.
        double fx = maru_x * Math.cos(rd) - maru_y * Math.sin(rd);
        double fy = maru_x * Math.sin(rd) + maru_y * Math.cos(rd);

        shape_x[i] = candy_x[2] + (int)fx;
        shape_y[i] = candy_y[2] + (int)fy;
    }

    g.setColor(Color.pink);
    g.drawPolygon(shape_x, shape_y, shape_x.length);
    }

}
