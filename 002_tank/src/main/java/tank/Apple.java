/*
 * Defines the red apple-shaped player bullet, with doubled size and heavier stats when big_FLG is
 * set.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

/*-------リンゴ-------*/

final class Apple extends Bullet {

    Apple(int xpos, int ypos, double radx, int spdx) {
	super(xpos, ypos, radx, spdx);

	if(big_FLG) {
	    size_y = size_x = 16;
	    max_y = max_x = 16;
	}
        else {
	    size_y = size_x = 8;
            max_y = max_x = 8;
	}
        damage = 1;

	// Damage builds in order: base 1, plus 2 under power-up, then tripled for a big shot, so a
	// powered big apple deals 9; big shots also get energy 3.
	if(Tank.mine.power_FLG) { damage += 2; }           //パワーアップ
	if(big_FLG) { damage *= 3; energy = 3; }

    }

    /**
     * Every part is drawn at double scale for a big apple: body radius 8 versus 4, with the
     * highlight and stem offsets doubled too.
     */
    void myPaint(Graphics g) {
        g.setColor(Color.red);
        if(big_FLG) { 
            Useful.fillOval(g, x, y, 8, 8);
        }
        else {
            Useful.fillOval(g, x, y, 4, 4);
        }
	g.setColor(Color.white);
        if(big_FLG) { 
            Useful.fillOval(g, x-3, y-3, 2, 2);
        }
        else {
            Useful.fillOval(g, x-1, y-1, 1, 1);
        }
	g.setColor(Color.black);
        if(big_FLG) {
            g.drawLine(x, y-4, x+4, y-12);
        }
        else {
	    g.drawLine(x, y-2, x+2, y-6);
        }
    }
}
/*--------------------------*/
