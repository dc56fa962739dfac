/*
 * A mid-boss that sways across the screen, drifts slowly between two heights and fires spread
 * shots. It also releases a ring of eight RedArm enemies twice in each 280-tick cycle. It keeps up
 * to 16 arm slots and frees a slot when that arm's energy runs out.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

final class Whip extends MidBoss {
	RedArm[] ra;
	int[] hige;
	int half;

	boolean spd_x_FLG;  // true なら spd_x を減らす
	boolean spd_y_FLG;	// true なら spd_y を増やす
	boolean y_FLG;     // true なら下へ、false なら上へ
					  
	Whip(int energy) { 
		super(WIDTH>>1, 150, energy);
		size_y = 40;  size_x = 40; max_y = 36; max_x = 36;
		score = 12000;
		bulletReady(15, 18); Btype = 12; BSpd += 1;
		normal_FLG = false; random_FLG = true;
		ra = new RedArm[16];
		// 38 random whisker lengths in 0..19, drawn under the body as vertical lines from x-19 to
		// x+18.
		hige = new int[size_x-2];
		for(int k = 0; k < size_x-2; k++)
			hige[k] = Math.abs(rand.nextInt())%(size_y>>1);
		half = size_x >> 1;
		spd_y = -14;
	}
	void bossMove() {
		// Each speed climbs or falls by 2 per tick and flips direction on reaching ±14; spd_y
		// starts at -14, so it rises first.
		if(Math.abs(spd_y)==14) spd_y_FLG=!spd_y_FLG;
		if(Math.abs(spd_x)==14) spd_x_FLG=!spd_x_FLG;
		if(spd_x == 0&&spd_y_FLG) spd_x_FLG=!spd_x_FLG;
		if(!spd_y_FLG) spd_y -= 2; else spd_y += 2;
		if(spd_x_FLG) spd_x -= 2; else spd_x += 2;
		if(y < 120) y_FLG = true;
		if(y > HEIGHT-160) y_FLG = false;
		if(y_FLG) y++; else y--;
		if(cnt % 12 == 0) randomShot(x, y, getRad(x, y), 1, Math.PI/6);
		for(int i = 0; i < 16; i++) {
			if(ra[i] != null) {
				if(ra[i].set_cnt > 0) ra[i].setCenter(x, y);
				if(ra[i].energy <= 0) ra[i] = null;
			}
		}
		// Arms fill free slots at angles -i·π/4 for i from 0 to 7. At tick 90 their lengths cycle
		// 30, 38, 46, 54; at tick 230 all are 30.
		if(cnt == 90||cnt==230) {
			int i = 0;
			for(int j = 0; j < 16&&i < 8; j++) {
				if(ra[j] == null) {
					if(cnt == 90)
						ra[j] = new RedArm(x, y, -i*Math.PI/4.0, 30+(i%4)*8);
					else
						ra[j] = new RedArm(x, y, -i*Math.PI/4.0, 30);
					i++;
					Tank.enemyOn(ra[j]);
				}
			}
		}
		if(cnt > 280) cnt = 0;
	}
	void myPaint(Graphics g) {
		g.setColor(new Color(100, 80, 80));  // 本体
		Useful.fillOval(g, x, y, 20, 20);
		for(int i = 0; i < size_x-2; i++) {
			g.drawLine(x-half+i+1, y, x-half+i+1, y+hige[i]+5);
		}
		g.setColor(Color.red); Useful.fillOval(g, x, y-6, 8, 8);
		g.setColor(Color.white); Useful.fillOval(g, x-3, y-9, 3, 3);
	}
}
