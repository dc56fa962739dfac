/*
 * Enemy that charges along an angle, then stops and turns toward a new angle before charging
 * again. At cnt 20 myMove takes a target angle and halts. It then turns 0.15 radians per call
 * until within 0.15 of the target or past count 100. After that it resumes at speed 10 and resets
 * cnt.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

/*
** 回転体
*/


final class Sword extends Enemy{
	double rad;
	double next_rad;

	/*
	**  コンストラクタ
 	*/
	Sword(int x, int y){
		super(x, y,3);
		//当たり判定の設定
		max_y = 20;
		max_x = 20;
		size_y = 30;
		size_x = 30;
		score = 1000;
		damage = 20;
		rad = getRad(x,y);
		getSpd(rad,10);
		next_rad = rad;
	}

	/*
	** 自分の動き
 	*/
	void myMove(){
		if(cnt == 20){		//向き変更
			next_rad = getRad(x,y);
			// Keeps the target between 0 and 2π, the range rad is wrapped into.
			if(next_rad < 0)
				next_rad += Math.PI*2;
			else if(next_rad > Math.PI*2)
				next_rad -= Math.PI*2;
			spd_y = spd_x = 0;
		}
		if(cnt > 20){
			// Example: rad 1.0 and target 1.5 step through 1.15, 1.30 and 1.45; the 0.05 gap then
			// snaps rad to the target.
			if(Math.abs(rad - next_rad) <0.15){		//ほぼ同じ
				rad = next_rad;
				getSpd(rad,10);
				cnt = 0;
				return;
			}else if(cnt > 100){
				getSpd(rad,10);
				cnt = 0;
				return;
			}

			if(rad > Math.PI*2)
				rad -= Math.PI*2;

			rad+=0.15;
		}
	}

	/*
	** 画面内だけで必要な描画
 	*/
	void myPaint(Graphics g){
		//刃
		int pax[] = {-7, -7, 4,17};
		int pay[] = { 0, -3,-7, 0};
		int shax[] = new int[4];
		int shay[] = new int[4];
		//切っ先…切り裂き攻撃
		int px[]= {-7,-11,-11,-15,-15,-11,-11,-7};
		int py[]= {-7,-7,-4,-4,4,4,7,7};
		// The shadow copy mirrors the blade across the x axis before rotation.
		for(int a=0; a<4; a++){
			shax[a] = pax[a];
			shay[a] = -pay[a];
		}
		getNowShape(pax, pay, x, y, rad);
		getNowShape(shax,shay, x,y, rad);
		getNowShape(px,py,x,y,rad);

		g.setColor(Color.white);
		g.fillPolygon(pax, pay,4);

		g.setColor(new Color(230,230,230));
		g.fillPolygon(shax, shay,4);
		g.setColor(new Color(255,255,120));
		g.fillPolygon(px,py,8);
	}
}
