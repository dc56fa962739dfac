/*
 * Defines a large, slow player tank with fast shots. tameGreat fires a three-shot spread. paint
 * scales every shape by bai, turns the hull by direct and the tire, hub and gun by hou_direct, and
 * stores the gun tip in shot_x and shot_y for bulletSet.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

/*-------でかい　自機-------*/

final class Big extends Mine {

    Big(int energy) {
        super(energy);

        now_spd = init_spd = 6;  //おそいな…　だけど当たり判定大きいし
	max_y = max_x = 44;
	size_y = size_x = 50;
       	BSpd = 16;                         //弾速速い
	Btype = 2;

    }

    void tameGreat(double now_rad) {         //物凄い追尾性能の玉が発射
	// The static flag is raised only for the first bulletSet and cleared before the side shots, so
	// only the centre bullet is created with it; the side shots go 30 degrees to either side.
	Bullet.tame_bullet_FLG = true;
	bulletSet(shot_x, shot_y, now_rad);
	Bullet.tame_bullet_FLG = false;
	bulletSet(shot_x, shot_y, now_rad + Math.PI / 6);
	bulletSet(shot_x, shot_y, now_rad - Math.PI / 6);
    }

    void paint(Graphics g, int bure, double bai) {  //bai倍に変化
 
        //-----変数宣言-----

	int[] shape_xx = new int[22], shape_yy = new int[22],
            tire_xx = {-16, -16, 16, 16},             //tire
	    tire_yy = {-14, 14, 14, -14},
            hub_xx = {-8, -8, 8, 8},                  //hub
	    hub_yy = {-6, 6, 6, -6},
	    gun_xx = {12, 12, 30, 30, 30},            //gun
	    gun_yy = {-7, 7, 7, 0, -7};  

        // Points 0 to 10 run along y=-6 and their mirrors 21 to 11 along y=-25 at the same x
        // values, -25 to 25 in steps of 5, so each pair j and 21-j forms a rung drawn as a line.
        for(int i = 0; i < 11; i++) {
	    shape_xx[21 - i] = shape_xx[i] = -25 + i * 5;
	    shape_yy[i] = -6;
	    shape_yy[21 - i] = -25; 
	}

        // Scaling is skipped at bai 1.
        if(bai != 1) {
	    getBai(shape_xx, shape_yy, bai);
	    getBai(tire_xx, tire_yy, bai);
            getBai(hub_xx, hub_yy, bai);
	    getBai(gun_xx, gun_yy, bai);
	}

        // Only the hull turns with direct. Tire, hub and gun follow hou_direct and are offset by
        // bure.
        rotate(shape_xx, shape_yy, direct);

        for(int i = 0; i < 2; i++) {               //shape

	    getNowShape(shape_xx, shape_yy, x, y, Math.PI);
	    g.setColor(Color.darkGray);
	    g.fillPolygon(shape_xx, shape_yy, shape_xx.length);
	    g.setColor(Color.black);
	    for(int j = 1; j < 10; j++)  {
		g.drawLine(shape_xx[j], 
			   shape_yy[j], shape_xx[21 - j],  shape_yy[21 - j]);
	    }
	    getShape(shape_xx, shape_yy, - x, - y);

	}
        

	getNowShape(tire_xx, tire_yy, x, y + bure, hou_direct);
	getNowShape(hub_xx, hub_yy, x, y + bure, hou_direct);
	getNowShape(gun_xx, gun_yy, x, y + bure, hou_direct);

	// Index 3 is the gun tip (30, 0); bullets are launched from here.
	shot_x = gun_xx[3]; shot_y = gun_yy[3];

	//------色塗り------
   
	g.setColor(new Color(120, 120, 120));          //tire
        g.fillPolygon(tire_xx, tire_yy, 4);

	g.setColor(new Color(180, 180, 180));
	g.fillPolygon(hub_xx, hub_yy, 4);           //hub

	g.setColor(new Color(70, 70, 70));
	g.fillPolygon(gun_xx, gun_yy, gun_xx.length);

	//輪っかの分同士の線を引く
	g.setColor(Color.black);
	for(int i = 0; i < 4; i++) {
	    g.drawLine(tire_xx[i], tire_yy[i], hub_xx[i], hub_yy[i]);
	}

    } 
}
/*-------------------------*/
