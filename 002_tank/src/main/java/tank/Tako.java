/*
 * Octopus enemy with 15 energy that moves at speed 4 and picks a random diagonal every 20 counts.
 * It fires in bursts: shooting runs while cnt mod 60 is under 25, giving 25 counts of shots, then
 * 35 quiet.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

/*
** 蛸
*/

final class Tako extends Enemy{
	int spd;

	/*
	**  コンストラクタ
 	*/
	Tako(int x, int y){
		super(x,y,10);
		// Overrides the energy passed to super.
		energy = 15;
		//当たり判定の設定
		max_x = 26; max_y = 50;
		size_x = 30; size_y = 50;
		spd = 4;
		score = 1000;
		getMySpd();
		bulletReady(21,10);
		BSpd += 4;
		Btype = 10;
		normal_FLG = false;
		five_way_FLG = true;
	}

	/*
	** 方向と移動量の決定
 	*/
	void getMySpd(){
		// Picks one of the four diagonals, each component ±spd.
		switch(Math.abs(rand.nextInt())%4){
		case 0:
			spd_x = spd; spd_y = spd;	break;
		case 1:
			spd_x = -spd; spd_y = spd;	break;
		case 2:
			spd_x = -spd;	spd_y = -spd;	break;
		case 3:
			spd_x = spd;	spd_y = -spd;	break;
		}
	}

	/*
	** 独自の移動
 	*/
	void myMove(){
		if(cnt %20 ==0)
			getMySpd();
		if(cnt%60 < 25)
			shot(x, y);
	}

	/*
	** 画面内だけで必要な描画
 	*/
	void myPaint(Graphics g){
		g.setColor(Color.red);
		// Three arcs form the tentacles; the two white dots are the eyes.
		Useful.drawArc(g, x, y-11, 8, 14, -45, 270);
		Useful.drawArc(g, x-11, y+10, 8, 14, 135, 270);
		Useful.drawArc(g, x+11,y+10,8,14, 135, 270);
		g.setColor(Color.white);
		Useful.fillOval(g, x-4, y-11, 3, 3);
		Useful.fillOval(g, x+4, y-11, 3, 3);
	}
}
