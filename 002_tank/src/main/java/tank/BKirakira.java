/*
 * Defines a spinning star-shaped bullet that speeds up and then expires. move raises the speed
 * every 10 ticks and zeroes energy after 30, and paint removes it once energy is gone while
 * brightening its color each frame.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

/*-------回転する謎のヒトダマ-------*/

final class BKirakira extends Bullet {

    int BSpd, R, G;
    double rad;

    BKirakira(int x, int y, double rad, int spd) {
	this(x, y, rad, spd, 8);
    }
    
    BKirakira(int x, int y, double rad, int spd, int dam) {
	super(x, y, rad, spd);

	this.rad = rad;
	BSpd = spd;      //スピードを変化させるため
	size_y = 18;
	size_x = 18;
	max_y = 14;
	max_x = 14;
	damage = dam;
	R = G = 0;

    }

    void move() {
        // On ticks 9, 19 and 29 the speed rises by one along the stored angle, so a shot launched
        // at 5 reaches 8 by tick 29.
        if(cnt % 10 == 9) {
            getSpd(rad, ++BSpd);        //弾速を上げる
	}
	if(cnt > 30) { energy = 0; }
	super.move();

    }
        
    void paint(Graphics g) {
        if(energy <= 0) { kill(); }

	int[] xx = {-9, -4, 0, 4, 9, 4, 0, -4},
	    yy = {0, 4, 9, 4, 0, -4, -9, -4}; 

	g.setColor(new Color(R += 4,  G += 6, R));
	getShape(xx, yy, x, y);
        g.fillPolygon(xx, yy, 8);
    
    }
}
/*-------------------------------*/
