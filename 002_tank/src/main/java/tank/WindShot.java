/*
 * A player bullet drawn in XOR mode as a head with a smaller tail trailing opposite its heading;
 * the big variant is larger, hits harder and flashes red.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

final class WindShot extends Bullet {
	double back_rad;
	
	WindShot(int x, int y, double rad, int spd) {
		super(x, y, rad, spd);
		back_rad = rad+Math.PI;
		if(big_FLG) {
			size_y = 40; size_x = 40;
		    max_y = 40;  max_x = 40; 
		}
		else {
			size_y = 15; size_x = 15;
			max_y = 15;  max_x = 15;
		}
		damage = 2;
		if(Tank.mine.power_FLG) damage += 2;
		// Damage comes to 2, or 4 with power; the big form triples it to 6 or 12 and gets 3
		// energy.
		if(big_FLG) { damage *= 3; energy = 3; }
	}
	void myPaint(Graphics g) {
		Color color;
		if(big_FLG) {
			if(cnt % 2 == 0)
				color = Color.red;
			else
				color = new Color(120, 120, 255);
		}
		else
			color = new Color(120, 120, 255);
		g.setXORMode(Color.white); g.setColor(color);
		if(big_FLG)
		    Useful.fillOval(g, x, y, 20, 20);
		else
		    Useful.fillOval(g, x, y, 8, 8);
		int tmp;
		if(big_FLG) tmp = 6; else tmp = 3;
		int width = (int)(tmp*Math.cos(back_rad));
		int height = (int)(tmp*Math.sin(back_rad));
		if(big_FLG)
		    Useful.fillOval(g, x+width, y+height, 14, 14);
		else
		    Useful.fillOval(g, x+width, y+height, 5, 5);
		// Restores normal drawing so later painting is not XORed.
		g.setPaintMode();
	}
}
