/*
 * Defines a huge red ball bullet with 50 damage, circled by three orbiting dots.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

/*-------おお玉-------*/

final class BigBall extends Bullet {

    /**
     * One point, reset to (50, 0) on each move and rotated by cnt * 0.8, marks where the first dot
     * orbits.
     */
    int[] xx = new int[1], 
        yy = new int[1];

    double rad;

    BigBall(int xpos, int ypos, double radx, int spdx) {
	super(xpos, ypos, radx, spdx);

        size_y = 80;
	size_x = 80;
	max_y = 74;
	max_x = 74;
        damage = 50;

    } 

    void move() {
       	super.move();
	xx[0] = 50; yy[0] = 0; 
	rotate(xx, yy, rad = cnt * 0.8);
    }

    void myPaint(Graphics g) {

	g.setColor(Color.red);
	Useful.fillOval(g, x, y, 40, 40);

	// Each dot sits 0.9 radian further round than the one before and grows in radius: 3, 6, then
	// 9.
	for(int i = 1; i < 4; i++) {
	    getShape(xx, yy, x, y);
	    Useful.fillOval(g, xx[0], yy[0], 3 * i, 3 * i);
	    getShape(xx, yy, - x, - y);
	    rotate(xx, yy, 0.9);
	}


    }


}
/*-------------------------*/
