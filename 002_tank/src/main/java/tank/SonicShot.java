/*
 * Heavier flame shot with a 40-unit hit box and energy 9, fired two steps faster than requested.
 * Its core flickers between red and pale blue, and a 15-radius blob orbits six pixels out.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

/*
**
**	音火炮
**	座標値は中心
*/

final class SonicShot extends Bullet{
	double back_rad;	//中心に連動

	/*
	**  コンストラクタ
 	*/
	SonicShot(int _x, int _y, double _rad, int _spd){
		// Adds 2 to the requested speed.
		super(_x, _y, _rad, _spd+2);
		back_rad = _rad + Math.PI;				//炎の全体の動きを表す
		//当たり判定の設定
		size_y = 40;
		size_x = 40;
		max_y = 40;
		max_x = 40;
		damage = 9;
		energy = 9;
	}

	/*
	** 画面内だけで必要な描画
 	*/
	void myPaint(Graphics g){
		double tmp = cnt*0.9;
		g.setXORMode(Color.white);
		// Alternates colour on even and odd counts.
		if(cnt%2==0)
			g.setColor(Color.red);
		else
			g.setColor(new Color(120,120,255));
		//お団子部分
		Useful.fillOval(g, x, y, 20 ,20);
		Useful.fillOval(g,
				x + (int)(6*Math.cos(back_rad + tmp)),
				y + (int)(6*Math.sin(back_rad + tmp)),
				15,15);
		g.setPaintMode();
	}
}
