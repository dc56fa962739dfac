/*
 * A white enemy that pulses its oval shape, fires one shot at tick 25 and then removes itself.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

final class WhiteBreak extends Enemy {
	int width;
	boolean width_FLG;
	WhiteBreak(int x, int y, double rad) {
		super(x, y, 12); max_y = 18; max_x = 18; size_y = 20; size_x = 20;
		getSpd(rad, 10); bulletReady(8, 1); BSpd = 12; Btype = 24;
		normal_FLG = false; round2_FLG = true;
	}
	void myMove() {
		// width steps 0, 2, 4, 6 and back, so the oval swaps between wide-flat and narrow-tall.
		if(width == 0||width == 6) width_FLG = !width_FLG;
		if(width_FLG) width += 2; else width -= 2;
		if(cnt == 25) { shot(x, y); kill(); }
	}
	void myPaint(Graphics g) {
		g.setColor(Color.white);
		Useful.fillOval(g, x, y, 10+width, 10-width);
	}
}
