/*
 * Lightning ball drawn as a yellow core with a jagged five-point line from seven pixels left of it
 * to seven right, rebuilt on each paint.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

/*
** サンダーボール
*/

class ThunderBall extends Bullet{
	/**
	 * Point buffers reused on every paint.
	 */
	int flush_x[] = new int[5];
	int flush_y[] = new int[5];

	/*
	**  コンストラクタ
 	*/
	ThunderBall(int _x, int _y, double _rad, int _spd){
		super(_x, _y, _rad, _spd);
		//当たり判定の設定
		size_y = 14;
		size_x = 14;
		max_y = 10;
		max_x = 10;
		damage = 12;
	}

	/*
	** 画面内だけで必要な描画
 	*/
	void myPaint(Graphics g){
		//見た目　雷ような感じ…
		g.setColor(Color.yellow);
		Useful.fillOval(g,x,y, 7,7);
		g.setColor(new Color(180,180,255));
		flush_x[0] = x-7; flush_x[4] = x+7;
		flush_y[0] = flush_y[4] = y;
		for(int a=1; a<4; a++){
			// The middle points are random offsets, and Java's % keeps the sign; with max 10 each
			// lands within -7..7 of the centre.
			flush_x[a] = (rand.nextInt()%(max_x -2)) + x;
			flush_y[a] = (rand.nextInt()%(max_y -2)) + y;
			g.drawLine(flush_x[a-1],flush_y[a-1], flush_x[a],flush_y[a]);
		}
		g.drawLine(flush_x[3],flush_y[3], flush_x[4],flush_y[4]);
	}
}
