/*
 * Defines a large apple bullet: 40-pixel size and hitbox, launched 2 faster than requested, with
 * damage 9 and energy 9.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

/*-------デカイアップル-------*/

final class BigApple extends Bullet {

    BigApple(int xpos, int ypos, double radx, int spdx) {
	super(xpos, ypos, radx, spdx + 2);
	
        size_y = 40;
	size_x = 40;
	max_y = 40;
	max_x = 40;
    
	damage = 9;
	energy = 9;

    }


    void myPaint(Graphics g) {

        g.setColor(Color.red);
	Useful.fillOval(g, x, y, 20, 20);

        g.setColor(Color.white);
	Useful.fillOval(g, x - 10, y - 10, 4, 4);

	g.setColor(Color.black);
	Useful.drawArc(g, x + 15, y - 15, 15, 15, 90, 90);
	Useful.drawArc(g, x, y - 20, 12, 12, 235, 70);

    }
}
/*-------------------------*/
