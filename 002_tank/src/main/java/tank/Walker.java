/*
 * Enemy that every 20 counts picks one of four axis directions at speed 2, and calls shot on every
 * move. walk_type records the direction so myPaint can choose a leg layout for vertical or
 * horizontal travel. The legs switch between two frames every three counts.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

/*
** 走り型1
*/

class Walker extends Enemy{
	int spd;
	int walk_type;

	/*
	**  コンストラクタ
 	*/
	Walker(int x, int y){
		super(x,y,8);
			//当たり判定の設定
		size_y = 30; size_x = 30;	//見た目の大きさ
		max_y = 30; max_x = 30;				//当たり判定の大きさ
		spd = 2;
		getMySpd();
		score = 200;
		bulletReady(10,25);
		Btype = 12;

	}

	/*
	** 方向と移動量の決定
 	*/
	void getMySpd(){
		// 0 is up, 1 down, 2 left, 3 right.
		walk_type = Math.abs(rand.nextInt())%4;
		switch(walk_type){
			case 0: spd_x = 0; spd_y = -spd; break;	 //上
			case 1: spd_x = 0; spd_y = spd; break;		//下
			case 2: spd_x = -spd; spd_y = 0; break;	//左
			case 3: spd_x = spd; spd_y = 0; break;		//右
		}
	}

	/*
	** 自分の動き
 	*/
	void myMove(){
		if(cnt %20 ==0)
			getMySpd();
		shot(x, y);
	}

	/*
	** 画面内だけで必要な描画
 	*/
	void myPaint(Graphics g){
		g.setColor(Color.green.darker());
		Useful.fillOval(g, x,y, 9,9);
		Useful.fillOval(g, x,y-12, 3,3);
		g.setColor(Color.green);
		// Vertical travel, types 0 and 1.
		if(walk_type !=2 && walk_type !=3){
			Useful.fillOval(g, x-9,y-4,3,3);
			Useful.fillOval(g, x-12,y,3,3);
			Useful.fillOval(g, x+9,y-4,3,3);
			Useful.fillOval(g, x+12,y,3,3);
			// cnt%6 < 3 alternates the two leg frames.
			if(cnt%6 <3){
				Useful.fillOval(g, x-8,y+11,4,4);
				Useful.fillOval(g, x+5,y+6,4,4);
				Useful.fillOval(g, x+8,y+11,4,4);
			}else{
				Useful.fillOval(g, x-5,y+4,4,4);
				Useful.fillOval(g, x-7,y+9,4,4);
				Useful.fillOval(g, x+7,y+9,4,4);
			}
		}else{
			Useful.fillOval(g, x,y-4,3,3);
			Useful.fillOval(g, x,y+2,3,3);
			if(cnt%6 <3){
				Useful.fillOval(g, x-5,y+6,4,4);
				Useful.fillOval(g, x-9,y+11,4,4);
				Useful.fillOval(g, x+9,y+11,4,4);
			}else{
				Useful.fillOval(g, x,y+6,4,4);
				Useful.fillOval(g, x,y+11,4,4);
			}
		}
	}
}
