/*
 * Defines a mid-boss blob that chases the player and shrinks as it loses energy. bossMove compares
 * energy with the value saved on the previous tick (energy_tmp). On any change it rescales size,
 * hitbox and fire interval by the fraction of energy left, speeds up a little, and below 30%
 * switches to random spread fire. myPaint draws XOR-mode nested ovals that wobble by zure_x and
 * zure_y.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

/*-------中ボス　アメーバ-------  */

final class Amoeba extends MidBoss {

    double spd;
    int energy_tmp, zure_x, zure_y, size_tmp = 120, max_tmp;
    boolean zure_FLG;   //縮んだり伸びたりするためのフラグ

    Amoeba(int energy) {
	super(WIDTH >> 1, 150, energy);

        size_y = size_x = 120;
	max_tmp= max_y = max_x = 116;
	score = 10000;
	bulletReady(15, 50);
	Btype = 17;
	BSpd = 11;
	spd = 3;
	energy_tmp = energy;

    }
 
    void getMySpd() {  //俺様を追っかける
	double my_rad = getRad(x, y);
	spd_x = (int)(spd * Math.cos(my_rad));
	spd_y = (int)(spd * Math.sin(my_rad));
    }

    void bossMove() {  //エネルギが減ると様々な挙動が変化する
	if(energy_tmp != energy) {
	    // Fraction of energy left; e.g. 60 of 200 gives 0.3, which is not below 0.3, so random
	    // fire starts only after a further hit.
	    double bai = (double)energy / max_energy;
	    if(bai < 0.3) {
		random_FLG = true;
		BSpd = 13;
	    }

	    // Size and hitbox scale from their starting values but are floored at 10 and 8; e.g. bai
	    // 0.05 gives 6, which is raised to 10.
	    if((size_x = (int)(size_tmp * bai)) < 10) { size_x = 10; }
	    if((size_y = (int)(size_tmp * bai)) < 10) { size_y = 10; }
	    if((max_x = (int)(max_tmp * bai)) < 8) { max_x = 8; } 
	    if((max_y = (int)(max_tmp * bai)) < 8) { max_y = 8; }

	    // The fire interval shrinks with energy and is floored at 10 ticks.
	    if((bullet_freq = (int)(50 * bai)) < 10) { bullet_freq = 10; }
	    //30%以下になるとランダムに弾が撃てるようになって弾速がアップ（max13）

	    if((spd += 0.05) > 11) { spd = 11; }  //　Maxは一応11…
	}
	
	// Re-aims at the player every 20 ticks rather than every tick.
	if(cnt % 20 == 0) { getMySpd(); }
        
	if(random_FLG) {
	    if(cnt % bullet_freq == 0) {
		randomShot(x, y, getRad(x, y), 1, Math.PI * 0.1);
	    }
	}
        else {
	    shot(x, y);
	}

	/*-------縮んだり膨らんだりするアニメ-------*/
	if(Math.abs(zure_x) == 8) { zure_FLG = !zure_FLG; }
	// zure_x swings between -8 and 8 in steps of 2 while zure_y moves the opposite way, so the
	// blob stretches on one axis as it squeezes on the other.
	if(zure_FLG){
	    zure_x -= 2;
	    zure_y += 2;
	}
	else {
	    zure_x += 2;
	    zure_y -= 2;
	}
	// Saved last so that the next tick's comparison sees only new damage.
	energy_tmp = energy;

    }

    void myPaint(Graphics g) {
	g.setXORMode(Color.green);
        g.setColor(new Color(100, 160, 100));
        Useful.fillOval(g, x, y, (size_x >> 1) + zure_x, (size_y >> 1) + zure_y);
	g.setColor(new Color(90, 140, 90));
        Useful.fillOval(g, x, y, (size_x >> 1) + zure_x, (size_y >> 1) + zure_y);
        Useful.fillOval(g, x, y, (size_x >> 2) + (zure_y >> 1), 
		  (size_y >> 2) + (zure_x >> 1));
	g.setColor(new Color(70, 120, 70));
        Useful.fillOval(g, x, y, (size_x >> 2) + (zure_y >> 1), 
		  (size_y >> 2) + (zure_x >> 1));
	g.setPaintMode();

    }
}
/*-------------------------*/
