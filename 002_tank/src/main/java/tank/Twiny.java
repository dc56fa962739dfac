/*
 * Turret with two rotating barrels that fires along their current heading. myPaint rotates the
 * barrels by cnt*0.1 and records their tip midpoint in shot_x and shot_y. myMove fires from that
 * point, so it uses the position from the last paint, or the spawn point before the first paint.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

/*
** ツイン砲台
 * 蜘蛛の足状にも見える
 *
*/

final class Twiny extends Enemy{
	int shot_x, shot_y;				//撃つ方向計算用

	/*
	**  コンストラクタ
	**  HPはステージに比例
 	*/
	Twiny(int _x, int _y){
		// Health scales with stage: stage 0 gives 3 and stage 2 gives 9.
		super(_x, _y,3*(Tank.stage+1));
		shot_x = _x; shot_y = _y;
		//当たり判定の設定
		max_y = 18; max_x = 18;
		score = 100;

		bulletReady(20,10);
		twin_FLG = true;
		normal_FLG = false;
		BSpd+=2;
		if(Tank.stage == 0)
			Btype = 10;
		else
			Btype = 16;
	}

	/*
	** 自分の動き
	** 砲身の回転に合わせて撃つ
 	*/
	void myMove(){
		// π/2 + cnt*0.1 tracks the barrel rotation used in myPaint.
		shot(shot_x, shot_y, Math.PI/2 + cnt*0.1);
	}

	/*
	** 画面内だけで必要な描画
 	*/
	void myPaint(Graphics g){
		int a;
		int x1[] = { 3, 3, 7, 7 };
		int y1[] = { 2,21,21, 2};
		int x2[] = new int[4];
		int y2[] = new int[4];
		for(a=0;a<4;a++){
			x2[a] = x1[a] - 10;
			y2[a] = y1[a];
		}
		getNowShape(x1, y1, x, y, cnt*0.1);
		getNowShape(x2, y2, x, y, cnt*0.1);
		//調整
		shot_x = x1[0]+x2[3] >>1;
		shot_y = y1[1]+y2[2] >>1;

		g.setColor(Color.gray);
		Useful.fillOval(g, x+4,y,10,10);
		g.setColor(Color.lightGray);
		Useful.fillOval(g, x,y,10,10);

		g.setColor(Color.gray);
		g.fillPolygon(x1,y1, 4);
		g.fillPolygon(x2,y2, 4);
	}
}
