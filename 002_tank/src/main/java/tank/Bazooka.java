/*
 * Defines the black round bazooka shell fired by the player; big_FLG triples its size and damage
 * and makes it blink red.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

/*-------バズーカ-------*/

final class Bazooka extends Bullet {

    Bazooka(int xpos, int ypos, double radx, int spdx) {
	super(xpos, ypos, radx, spdx);

	if(big_FLG) {
	    size_y = 30;
	    size_x = 30;
	    max_y = 30;
	    max_x = 30;
	}
        else {
	    size_y = 10;
            size_x = 10; 
	    max_y = 10;
	    max_x = 10;
	}
        // Damage: base 3, plus 2 when powered, tripled for a big shell, e.g. 15 when both apply; a
        // big shell also gets energy 3.
        damage = 3;                                
        if(Tank.mine.power_FLG) { damage += 2; }           //パワーアップ
	if(big_FLG) { damage *= 3; energy = 3; }

    }

    void myPaint(Graphics g) {

	if(big_FLG) {
            if(cnt % 2 == 0) {
	        g.setColor(Color.red);
	    }
	    else {
	        g.setColor(Color.black);
	    }
	}
        else {
	    g.setColor(Color.black);
	}
        // Big shells are drawn at triple radius, 15 versus 5, with the highlight moved outward to
        // match.
        if(big_FLG)
            Useful.fillOval(g, x, y, 15, 15);
	else 
            Useful.fillOval(g, x, y, 5, 5);
	g.setColor(Color.white);
        if(big_FLG)
	    Useful.fillOval(g, x - 5, y - 8, 4, 4);
	else 
	    Useful.fillOval(g, x - 1, y - 1, 2, 2);
    }
}
/*----------------------*/
