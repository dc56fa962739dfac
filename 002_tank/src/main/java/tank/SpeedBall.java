/*
 * Shot that keeps accelerating along its launch angle.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

/*
**
**	スピードボール
*/

final class SpeedBall extends Bullet{
	int BSpd;			//変化する速度
	double rad;

	/*
	**  コンストラクタ
 	*/
	SpeedBall(int _x, int _y, double _rad, int _spd){
		super(_x, _y, _rad, _spd);
		//当たり判定の設定
		max_y = 20;
		max_x = 20;
		size_y = 24;
		size_x = 24;
		BSpd = _spd;
		rad = _rad;
		damage = 15;
	}

	/*
	** 動き
 	*/
	void move(){
		// Moves with the current step, then raises the speed by 3 and recomputes the step from the
		// stored angle. A ball launched at 5 therefore runs at 8, 11, 14 on later moves.
		super.move();
		BSpd+=3;
		getSpd(rad, BSpd);
	}

	/*
	** 画面内だけで必要な描画
 	*/
	void myPaint(Graphics g){
		g.setColor(Color.red);
		Useful.fillOval(g, x,y,10,10);
		Useful.drawOval(g, x,y,14,14);
		// Trailing dot two steps behind the ball.
		Useful.fillOval(g, x-2*spd_x, y-2*spd_y, 4,4);
	}
}
