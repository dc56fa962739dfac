/*
 * Drives an enemy that drifts diagonally and alternates between a shielded phase and an open
 * phase. In the shielded phase it takes no damage and holds fire; in the open phase it shoots, and
 * it may leave an item when destroyed. The constructor reserves a bullet slot for that item. iMove
 * handles bouncing, the shield cycle and the drop, and myPaint draws the current phase.
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

/*
** 睡眠者　
*/

class Sleeper extends Enemy{
	int spd;
	boolean item_FLG;
	boolean barrier_FLG = true;

	/*
	**  コンストラクタ
 	*/
	Sleeper(int x,int y){
		super(x, y,10);

		//当たり判定の設定
		size_y = 26;size_x=26;
		max_y = 24;max_x=24;
		score = 300;
		spd = 2;
		getMySpd();
		bulletReady(21,25);
		// Keeps the last bullet slot free so iMove can place the item there on death.
		bullet_max--;
		// About half of these enemies carry an item.
		if(Math.abs(rand.nextInt())%2 == 0)
			item_FLG = true;
		BSpd+=2;
		Btype = 12;
		five_way_FLG = true;
		normal_FLG = false;
		no_damage_FLG = true;
	}

	/*
	** 方向と移動量の決定
 	*/
	void getMySpd(){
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
	void iMove(){
		// Probes ten steps ahead; if blocked it tries a new random diagonal, and if that is
		// blocked too it reverses the old direction.
		if(isAttackBlock(spd_x * 10,spd_y*10)){
			int tmp_x = spd_x; int tmp_y = spd_y;
			getMySpd();
			if(isAttackBlock(spd_x * 10, spd_y*10)){
				spd_x = -tmp_x;
				spd_y = -tmp_y;
			}
		}

		// The shield toggles once per 140 counts, at counts 130, 270 and so on.
		if(cnt%140 == 130){
			barrier_FLG = !barrier_FLG;
			if(barrier_FLG){
				no_damage_FLG = true;
			}else
				no_damage_FLG = false;
		}
		if(!barrier_FLG)
			shot(x, y);
		if(energy <=0){
			// item_FLG is cleared so the item is placed only once.
			if(item_FLG){
				bullet_max++;
				bullet[bullet_max-1] = new MyItem(x,y);
				item_FLG = false;
			}
		}
	}

	/*
	** 画面内だけで必要な描画
 	*/
	void myPaint(Graphics g){
		//体
		g.setColor(Color.white);
		Useful.fillOval(g, x, y, 13,13);
		if(barrier_FLG){
			if(cnt % 2 == 0)
				g.setColor(Color.red);
			else
				g.setColor(Color.blue);
			Useful.drawOval(g, x, y, 17,17);
			g.setColor(Color.black);
			g.drawLine(x-8,y-3,x-2,y-3);
			g.drawLine(x+2, y-3,x+8,y-3);
		}
			else{
			//目
			g.setColor(Color.black);
			Useful.fillOval(g, x-5, y-5, 3, 3);
			Useful.fillOval(g, x+5, y-5, 3, 3);
		}
	}
}
