/*
 * Flame shot drawn in XOR mode against white, with a fixed red core and a smaller blob circling
 * it.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

/*
**
**	音火炎
*/

final class SonicFlame extends Bullet{
	double back_rad;	//中心の動きに連動

	/*
	**  コンストラクタ
 	*/
	SonicFlame(int _x, int _y, double _rad, int _spd){
		super(_x, _y, _rad, _spd);
		// The orbit starts opposite the flight direction.
		back_rad = _rad + Math.PI;			//炎の全体の動きを表す
		//当たり判定の設定
		max_y = 14;
		max_x = 14;
		size_y = 18;
		size_x = 18;
		damage = 15;
	}

	/*
	** 画面内だけで必要な描画
 	*/
	void myPaint(Graphics g){
		// The blob advances 0.9 radians per count, three pixels from the centre.
		double tmp = cnt*0.9;
		g.setXORMode(Color.white);

		g.setColor(Color.red);
		Useful.fillOval(g, x,y, 9,9);
		Useful.fillOval(g,
			x + (int)(3*Math.cos(back_rad + tmp)),
			y + (int)(3*Math.sin(back_rad + tmp)),
			6,6);
		// Restores normal painting for later draws.
		g.setPaintMode();
	}
}
