/*
 * Shot whose step on each axis swings back and forth between 4 and 14.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

/*
**
**	ウェーブ弾
*/

final class WaveBullet extends Bullet{
	boolean spd_x_FLG;	//弾自体のスピードが変わる
	boolean spd_y_FLG;

	/*
	**  コンストラクタ
 	*/
	WaveBullet(int _x, int _y, double _rad, int _spd){
		super(_x, _y, _rad, _spd);
		//当たり判定の設定
		size_x = 14;
		size_y = 14;
		max_y = 12;
		max_x = 12;
		damage = 15;
	}

	/*
	** 動き
 	*/
	void move(){
		super.move();
		// At a bound the flag flips: an x step of 13 rises to 14, then falls one per move to 4,
		// then rises again. Each axis bounces independently.
		if(spd_x == 4 ||spd_x == 14)
			spd_x_FLG = !spd_x_FLG;
		if(spd_x_FLG)
			spd_x--;
		else
			spd_x++;
		if(spd_y == 4 ||spd_y == 14)
			spd_y_FLG = !spd_y_FLG;
		if(spd_y_FLG)
			spd_y--;
		else
			spd_y++;
	}

	/*
	** 画面内だけで必要な描画
 	*/
	void myPaint(Graphics g){
		g.setColor(Color.red);
		Useful.fillOval(g, x,y,7,7);
		g.setColor(Color.white);
		g.drawLine(x+7,y+7,x-7,y-7);

	}
}
