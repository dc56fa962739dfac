/*
 * Defines a balloon enemy that enters at the top edge, drifts down at 4 per tick while swaying
 * sideways, and calls shot every tick.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

/*-------風船-------*/

final class Baloon extends Flier {

    boolean spd_FLG;

    Baloon(int xpos, int ypos) {
        super(xpos, 0, 1);

	if(my_x - BLOCKSIZE * 2 < xpos 
	   && xpos < my_x + BLOCKSIZE * 2) {   //俺様と出現位置が近すぎたら、ずらす
	    if(xpos < WIDTH / 2) {
		// Moves the spawn point 4 to just under 6 blocks toward the far side of the screen.
		super.x += 4 * BLOCKSIZE + Math.abs(rand.nextInt() % (BLOCKSIZE * 2));
	    } 
	    else {
		super.x -= 4 * BLOCKSIZE + Math.abs(rand.nextInt() % (BLOCKSIZE * 2));
	    }
	}          

	max_x = 24;
	max_y = 32; 
	size_x = 28;
	size_y = 36;
	score = 100;

	spd_y = 4;
	bulletReady(10, 15);
	Btype = 11;

    }

    void myMove() {
	shot(x, y);

	// spd_x climbs to 5, then falls to -5 and back, flipping direction each time its magnitude
	// reaches 5.
	if(spd_FLG) {
	    spd_x--;
	}
        else {
	    spd_x++;
	}
	if(Math.abs(spd_x) == 5) { spd_FLG = !spd_FLG; } 

    }

    void myPaint(Graphics g) {

	g.setColor(Color.red);
	Useful.fillOval(g, x, y, 14, 18);
	g.setColor(Color.white);
	Useful.fillOval(g, x - 6, y - 8, 4, 4);

    }
}
/*-------------------------*/
