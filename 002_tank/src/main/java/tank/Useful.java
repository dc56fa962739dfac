/*
 * Static drawing helpers that take a centre point instead of a corner, so shapes stay centred on
 * an object's x, y. Rect helpers treat sizes as full width and height and halve them to find the
 * corner. Oval and arc helpers treat sizes as radii and double them for the width. Text helpers
 * centre a string using the current font's metrics.
 */
package tank;

import java.awt.FontMetrics;
import java.awt.Graphics;

/*

 Action Tankにおける共通の描画メソッド
 楕円描画の座標値を中心にする一貫性の保持用

*/

abstract class Useful{
	static void drawRect(Graphics g, int x, int y, int sizex, int sizey){
		// Example: centre 10 with width 6 starts at 7.
		g.drawRect(x - (sizex>>1), y - (sizey>>1), sizex, sizey);
	}

	static void fillRect(Graphics g, int x, int y, int sizex, int sizey){
		g.fillRect(x - (sizex>>1), y - (sizey>>1), sizex, sizey);
	}

	static void drawOval(Graphics g, int x, int y, int sizex, int sizey){
		g.drawOval(x - sizex, y - sizey, sizex*2, sizey*2);
	}

	static void fillOval(Graphics g, int x, int y, int sizex, int sizey){
		// Example: centre 10 with size 3 spans 7 to 13.
		g.fillOval(x - sizex, y - sizey, sizex*2, sizey*2);
	}

	static void fillOval(Graphics g, int x, int y, int size){
		g.fillOval(x - size, y - size, size*2, size*2);
	}

	static void drawArc(Graphics g, int x, int y, int sizex, int sizey, int start, int end){
		g.drawArc(x - sizex, y - sizey, sizex*2, sizey*2, start, end);
	}

	static void fillArc(Graphics g, int x, int y, int sizex, int sizey, int start, int end){
		g.fillArc(x - sizex, y - sizey, sizex*2, sizey*2, start, end);
	}

	static void drawArc(Graphics g, int x, int y, int size, int start, int end){
		g.drawArc(x - size, y - size, size*2, size*2, start, end);
	}

	static void fillArc(Graphics g, int x, int y, int size, int start, int end){
		g.fillArc(x - size, y - size, size*2, size*2, start, end);
	}
	static void centeringMsg(String msg, Graphics g, int max_x, int max_y){
		FontMetrics  fm = g.getFontMetrics();
		// Subtraction binds tighter than the shift, so x is (max_x - width)/2; with max_x 400 and
		// width 100 that is 150. Adding the descent lowers the baseline slightly below the middle.
		g.drawString(msg, max_x - fm.stringWidth(msg)>>1, (max_y>>1)+fm.getDescent());
	}
	static int getXCenter(String msg, Graphics g, int max_x){
		// Same horizontal centring as centeringMsg.
		return max_x - g.getFontMetrics().stringWidth(msg) >>1;
	}
	static int getYCenter(String msg, Graphics g, int max_y){

	return (max_y>>1)+g.getFontMetrics().getDescent();
	}

	/*
	**  幅を計算(フォント依存)
 	*/
	static int getXLength(String msg, Graphics g){
		FontMetrics  fm = g.getFontMetrics();
		return fm.stringWidth(msg);
	}

	/*
	**  高さを計算
 	*/
	static int getYLength(String msg, Graphics g){
		FontMetrics  fm = g.getFontMetrics();
		return fm.getHeight();
	}

}
