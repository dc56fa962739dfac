/*
 * Defines a weak wandering enemy. Each tick myMove probes ahead for blocks and steers away, then
 * fires in bursts, and myPaint draws a pink core with a rotating fan shape in two passes.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

/*-------アメーバー-------*/

class Ame extends Pilot {

    Ame(int xpos, int ypos) {
	super(xpos, ypos);

	energy = 1;
	max_y = max_x = 12;
	size_y = size_x = 30;
	spd = 3;
	getMySpd();
	score = 150;
	bulletReady(12, 10);
	Btype = 11;
	BSpd += 2;

    }

    void myMove() {  //壁にぶつかりそうなら進路を変え、それでもだめなら反転
	// Probes six moves ahead. If blocked, a new speed from getMySpd is tried, and if that is also
	// blocked the saved old velocity is reversed, e.g. (3,0) becomes (-3,0).
	if(isAttackBlock(spd_x * (6), spd_y * (6))) {
            int tmp_spd_x = spd_x, tmp_spd_y = spd_y;
	    getMySpd();
	    if(isAttackBlock(spd_x * (6), spd_y * (6))) {
		spd_x = -tmp_spd_x;
		spd_y = -tmp_spd_y;
	    }
        }         

	// Fires only during the first 40 ticks of each 80-tick cycle.
	if(cnt % 80 < 40) {
	    shot(x, y);
	}
    }
    void myPaint(Graphics g) {

	int[] xx = {5, 15, 15, 15, 15}, 
	    yy = {0, -8, -3, 3, 8};

	g.setColor(new Color(255, 140, 140));
        Useful.fillOval(g, x, y, 5, 5);   
	// The fan angle grows by 0.1 radian per tick of cnt.
	rotate(xx ,yy, 0.1 * cnt);   

	for(int i = 0; i < 2; i++) {

	    getNowShape(xx, yy, x, y, Math.PI);
	    g.setColor(new Color(255, 120, 120));
	    g.fillPolygon(xx, yy, xx.length);
	    g.setColor(new Color(255, 200, 200));
	    for(int j = 1; j <= 3; j++) {
		g.drawLine(xx[0], yy[0], xx[j], yy[j]);
	    }

	    getShape(xx, yy, -x, -y);

	}

    }

}
/*-------------------------*/
