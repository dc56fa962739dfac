/*
 * Defines a wheeled tank enemy that picks a random heading every 20 ticks, fires in bursts and
 * keeps its turret aimed at the player. myPaint computes the gun tip each frame and stores it in
 * shot_x and shot_y, which myMove uses as the firing point, so shots start from the muzzle drawn
 * last.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

/*-------輪っか戦車-------*/

final class BTank extends Enemy {

    /**
     * direct keeps the last moving heading, 0 to 7, and drives the tire rotation; shot_x and
     * shot_y hold the muzzle point and start at the spawn position until the first paint.
     */
    int direct, spd, shot_x, shot_y;

    BTank(int x, int y) {
        super(x, y, 40);

	max_y = 26;
	max_x = 26;
        size_y = 30;
	size_x = 30;
	bulletReady(10, 8);
	score = 1000;
	BSpd += 5;
	Btype = 13;
	spd = 4;
	shot_x = x;
	shot_y = y;
    }

    void getDirect() {   //ランダムに進行方向決定
	// Picks 0 to 8. Values 0 to 7 are the eight compass moves at speed spd, with diagonals moving
	// spd on both axes, and 8 stops the tank but leaves direct, and so the tire angle, unchanged.
	int wari = Math.abs(rand.nextInt()) % 9;
	if(wari != 8) { direct = wari; }
        switch(wari) {
	case 0: spd_x = spd; spd_y = 0; break;
	case 1: spd_x = spd_y = spd; break;
	case 2: spd_x = 0; spd_y = spd; break;
	case 3: spd_x = -spd; spd_y = spd; break;
	case 4: spd_x = -spd; spd_y = 0; break;
	case 5: spd_x = spd_y = -spd; break;
	case 6: spd_x = 0; spd_y = -spd; break;
	case 7: spd_x = spd; spd_y = -spd; break;
	case 8: spd_y = 0; spd_x = 0; break;
	}

    }

    void myMove() {
	if(cnt % 20 == 0) {
	    getDirect();
	}

	// Shoots for 40 of every 60 ticks.
	if(cnt % 60 < 40) {
	    shot(shot_x, shot_y);
	}
    }

    void myPaint(Graphics g) {

	//------変数宣言------
  	int[] tire_xx0 = {-15, -15, -2, -2} ,   //左側のタイヤ
            tire_yy0 = {-15, -5, -5, -15},
            tire_xx1 = new int[4],          //右側のタイヤ
            tire_yy1 = new int[4],
            body_xx = {-13, -13, 13, 13, -6, -6, 0, 0, 6, 6},
            body_yy = {-12, 12, 12, -12, -9, 9, -9, 9, -9, 9},
            gun_xx = {2, 2, 22, 22, 22},
            gun_yy = {-4, 4, 4, 0, -4}; 
        double my_rad;
        int zure_y ;
        //-----------------
          
        my_rad = getRad(x, y, my_x, my_y);

        //車の揺れ
	if(cnt % 4 < 2) { zure_y = 0; }
	else { zure_y = -1; }

        //タイヤをそれぞれ別にするかどうかの
        //ところ　それほど冗長になってしまうのを防ぐ
	for(int i = 0; i < tire_xx0.length; i++) {
	    // The right tire is the left tire shifted 17 pixels along x, so both rotate as one pair.
	    tire_xx1[i] = tire_xx0[i] + 17;
	    tire_yy1[i] = tire_yy0[i];
	}

	// direct is passed unchanged as the rotation amount.
	rotate(tire_xx0, tire_yy0, direct);
	rotate(tire_xx1, tire_yy1, direct);

        g.setColor(new Color(70, 70, 70));
	for(int i = 0; i < 2; i++) {           //タイヤ

	    getNowShape(tire_xx0, tire_yy0, x, y, Math.PI);
	    getNowShape(tire_xx1, tire_yy1, x, y, Math.PI);
	    g.fillPolygon(tire_xx0, tire_yy0, tire_xx0.length);
	    g.fillPolygon(tire_xx1, tire_yy1, tire_xx1.length);

	    getShape(tire_xx0, tire_yy0, - x, - y);
	    getShape(tire_xx1, tire_yy1, - x, - y);

	}   

	// Body and gun turn toward the player angle my_rad and bob by zure_y, which is -1 on two of
	// every four ticks.
	getNowShape(body_xx, body_yy, x, y + zure_y, my_rad);    //body
	getNowShape(gun_xx, gun_yy, x, y + zure_y, my_rad);      //砲塔

	//砲台の位置
        shot_x = gun_xx[3];
	// Index 3 is the gun tip point (22, 0) after rotation and translation.
	shot_y = gun_yy[3];

	// Stage 3 uses gray tones; any other stage uses blue.
	if(Tank.stage == 3) {
	    g.setColor(Color.gray);
	}
        else {
	    g.setColor(new Color(150, 150, 200));
	}
 	g.fillPolygon(body_xx, body_yy, 4);
 	if(Tank.stage == 3) {
	    g.setColor(new Color(70, 70, 70));
	}
        else {
	    g.setColor(new Color(100, 100, 180));
	}
	// Indices 4 to 9 of the body arrays are six rivet dots, not hull corners; only the first four
	// points form the body polygon.
	for(int i = 4; i < body_xx.length; i++) {
	    Useful.fillOval(g, body_xx[i], body_yy[i], 2, 2);
	}
	g.fillPolygon(gun_xx, gun_yy, gun_xx.length);

    }
    
}
/*-------------------------*/
