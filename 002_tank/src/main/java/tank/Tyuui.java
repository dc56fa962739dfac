/*
 * Block of type 0 painted as the same black sign board as the boss marker, but showing "!!".
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

/*
** 注意
* */

final class Tyuui extends Block{
	/*
	**  コンストラクタ
 	*/
	Tyuui(int _x, int _y){
		super(_x, _y);
		type = 0;
	}

	/*
	** 画面内だけで必要な描画
 	*/
	void paint(Graphics g){
		g.setFont(Tank.basefont);
		g.setColor(Color.black);
		g.fillRect(x-3,y+10,6,5);
		g.fillRect(x - BLOCKHALF, y - BLOCKHALF, BLOCKSIZE, 25);
		g.setColor(Color.red);
		// Text offset sized for two characters.
		g.drawString("!!",x-3,y+1);
	}

}
