/*
 * Block of type 0 painted as a black sign board on a post, with the red text "Boss!".
 */
package tank;

import java.awt.Color;
import java.awt.Graphics;

/*
** Bossがくるぜ
*/

final class ToBoss extends Block{
	/*
	**  コンストラクタ
 	*/
	ToBoss(int _x, int _y){
		super(_x, _y);
		type = 0;
	}

	/*
	** 画面内だけで必要な描画  - Bossの文字がそこにあるかのように...
 	*/
	void paint(Graphics g){
		g.setFont(Tank.basefont);
		g.setColor(Color.black);
		// Draws the post below first, then the board.
		g.fillRect(x-3,y+10,6,5);
		g.fillRect(x - BLOCKHALF, y - BLOCKHALF, BLOCKSIZE, 25);
		g.setColor(Color.red);
		g.drawString("Boss!", x-14, y+1);
	}

}
