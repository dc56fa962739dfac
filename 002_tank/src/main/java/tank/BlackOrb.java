/*
 * Defines a black orb enemy that wanders at random and, on its first hit, fires two four-way
 * volleys flagged as chasing bullets and sets its energy to 0. Red and blue satellites spin around
 * it in opposite directions, and tmp_x and tmp_y keep each satellite's previous position so that
 * paint can draw a small trailing dot.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

/*-------黒いオーブ　中ボス-------*/

final class BlackOrb extends Enemy {

    int energy_tmp = 50;
    int[] tmp_x, tmp_y;
    double red_rad, blue_rad;

    BlackOrb(int x, int y) {
        super(x, y, 50);

	max_y = max_x = 64;
	size_y = size_x = 68;
	score = 2000;
	damage = 30;

	bulletReady(8, 1);
	BSpd += 5;
	red_rad = blue_rad = -1 * (Math.PI / 2);
	tmp_x = new int[2];
	tmp_y = new int[2];
	for(int i = 0; i < 2; i++) {
	    tmp_x[i] = x;
	    tmp_y[i] = y - 25;
	}

	// The angle is a random int taken modulo 2π as a double, so it lies between -2π and 2π.
	getSpd(rand.nextInt() % (2 * Math.PI), 3);

    }

    void myMove() {
	// Any loss below the starting 50 triggers the burst; energy is then zeroed and the method
	// returns, so the spin update is skipped.
	if(energy_tmp > energy) {            //HPが減ってたら
	    Bullet.tame_bullet_FLG = true;
	    Btype = 11;
	    nWay(x, y, Math.PI / 2, 4,      //追いかけ弾を撃つ
		 Math.PI / 2);
	    Btype = 12;
	    nWay(x, y, Math.PI / (-4), 4, Math.PI / 2); 
	    Bullet.tame_bullet_FLG = false;

	    energy = 0;
	    return;
	} 

	else {
	    if(cnt % 40 == 0) {
		getSpd(rand.nextInt() % (2 * Math.PI), 3);
	    }
	}

	red_rad -= 0.4;              //釣っている玉をくるくる回す値
	blue_rad += 0.4;

    }

    void myPaint(Graphics g) {

	g.setColor(Color.black);
        Useful.fillOval(g, x, y, 15, 15);
	g.setColor(Color.gray);
        Useful.fillOval(g, x, y, 4, 4);

        int[] blue_x = new int[1], blue_y = new int[1];
	for(int i = 0; i < 2; i++) {
	    blue_x[0] = - 25; blue_y[0] = 0;
	    if(i == 0) {
		getNowShape(blue_x, blue_y, x, y, red_rad);
		g.setColor(Color.red);
	    }
	    else {
		getNowShape(blue_x, blue_y, x, y, blue_rad);
		g.setColor(Color.blue);
	    }
	    Useful.fillOval(g, blue_x[0], blue_y[0], 8, 8);
	    // The small dot is drawn at the satellite's position from the last frame before that
	    // position is overwritten.
	    Useful.fillOval(g, tmp_x[i], tmp_y[i], 4, 4);
	    tmp_x[i] = blue_x[0]; tmp_y[i] = blue_y[0];
	}

    }

}
/*-------------------------*/
