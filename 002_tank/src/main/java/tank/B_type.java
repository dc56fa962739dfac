/*
 * Defines a round blue player bullet whose big form is three times the size, two steps faster and
 * flashes red and blue.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

/*-------丸いBullet-------*/

final class B_type extends Bullet {

    int bai;

    B_type(int xpos, int ypos, double radx, int spdx) {
	super(xpos, ypos, radx, spdx);

	if(big_FLG) {
	    size_y = 30;
	    size_x = 30;
 	    max_y = 30;
	    max_x = 30;
	    // A big shot recomputes its velocity with the speed raised by 2 after the superclass has
	    // set it.
	    spdx += 2;
	    getSpd(radx, spdx);
	}
        else {
	    size_y = 10;
	    size_x = 10;
	    max_y = 10;
	    max_x = 10;
	}

        damage = 4;

	// Damage: base 4, plus 2 when powered, tripled if big, so at most 18.
	if(Tank.mine.power_FLG) { damage += 2; }                 //少しパワーアップ
	if(big_FLG) { damage *= 3; energy = 3; }

	// Drawing scale: 1 for the 10-pixel shot, 3 for the 30-pixel big one.
	bai = size_x / 10;

    }

    void myPaint(Graphics g) {

	if(big_FLG) {
	    if(cnt % 2 == 0) {
		g.setColor(Color.red);
	    } 
	    else {
		g.setColor(Color.blue);
	    }
	}
        else {
	    g.setColor(Color.blue);
	}
        Useful.fillOval(g, x, y, 3 * bai, 3 * bai);
	Useful.drawOval(g, x, y, 5 * bai, 5 * bai);

    }

}
/*--------------------------*/
