/*
 * A bullet that jitters sideways around its straight path and draws a small trail dot at its
 * position before the jitter.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

//左右にジグザグする弾

class ZigBall extends Bullet {
	int zure_x, zure_y;
	int tmp_x, tmp_y;
	ZigBall(int x, int y, double rad, int spd) {
		super(x, y, rad, spd); size_y = 12; size_x = 12; max_y = 8; max_x = 8;
		damage = 10;
		zure_x = (int)(6.0*Math.cos(rad+Math.PI/2)); zure_y = (int)(6.0*Math.sin(rad+Math.PI/2));
	}
	void move() {
		tmp_x = x; tmp_y = y;
		// The offsets go −, +, +, − across four ticks and cancel, so the bullet never drifts off
		// its line.
		switch(cnt%4) {
		case 0: 
		case 3: { x -= zure_x; y -= zure_y; } break;
		case 1: 
		case 2: { x += zure_x; y += zure_y; } break;
		}
		super.move();
	}	
	void myPaint(Graphics g) {
		g.setColor(new Color(100, 100, 230));
		Useful.fillOval(g, x, y, 6, 6);
		g.setColor(new Color(160, 160, 230));
		Useful.fillOval(g, tmp_x, tmp_y, 3, 3);
	}
}
