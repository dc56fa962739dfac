/*
 * Flying shuriken enemy on a 60-count cycle. At 25 it heads for (my_x, my_y) at speed 10, at 45 it
 * stops, and at 60 the cycle restarts. Once its energy is gone it stops acting and, if it carries
 * an item, places it in its single bullet slot.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

/*
** 飛び手裏剣
*/


final class Syurikenn extends Flier{
	int to_x, to_y;
	boolean item_FLG;


	/*
	**  コンストラクタ
 	*/
	Syurikenn(int x, int y){
		super(x, y,12);

		//当たり判定の設定
		max_y = 22;
		max_x = 22;
		size_y = 30;
		size_x = 30;
		score = 200;
		bulletReady(1,0);
		if(Math.abs(rand.nextInt())%2 == 0)
			item_FLG = true;
	}

	/*
	**保持物品　アイテムを配置
	*/
	void iMove(){
		if(energy <= 0){
			if(item_FLG){
				bullet[0] = new MyItem(x,y);
				item_FLG = false;
			}
			return;
		}

		if(cnt == 25){
			// Records the target at launch.
			to_x = my_x; to_y = my_y;
			getSpd(getRad(x,y,my_x,my_y),10);
		}
		if(cnt == 45)
			spd_y = spd_x = 0;
		if(cnt == 60)
			cnt = 0;
	}

	/*
	** 画面内だけで必要な描画
 	*/
	void myPaint(Graphics g){
		//回る手裏剣
		int [] x1 = {-3,0,3};
		int [] y1 = { 0,15,0};
		// Spins the blade π/10 per count.
		rotate(x1,y1, cnt*Math.PI/10);
		g.setColor(Color.black);
		// Draws four blades a quarter turn apart.
		for(int a=0; a<4; a++){
			getNowShape(x1,y1, x,y, Math.PI/2);
			g.fillPolygon(x1,y1,x1.length);
			getShape(x1, y1, -x, -y);
		}
		Useful.fillOval(g, x,y, 4,4);
	}
}
