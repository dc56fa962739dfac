package jp.ne.valrevex.util;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * 描画に関する関数
 */
public final class GraphicsFuncs {
	/**
	 * 文字列を指定した座標を中心にして描く
	 * 
	 * @param g グラフィックス
	 * @param text 文字列
	 * @param x 中心のX座標
	 * @param y 中心のY座標
	 */
	public final static void drawCenteringString(Graphics g, String text, int x, int y) {
		FontMetrics fm = g.getFontMetrics();
		g.drawString(text, x - fm.stringWidth(text) / 2,
				y + (fm.getAscent() - fm.getDescent()) / 2);
	}

	/**
	 * 縁取りした文字列を描く
	 * 
	 * @param g グラフィックス
	 * @param text 文字列
	 * @param x X座標 (ベースライン左端)
	 * @param y Y座標 (ベースライン)
	 * @param color 文字の色
	 * @param edgeColor 縁の色
	 */
	public final static void drawRoundedString(Graphics g, String text, int x, int y,
			Color color, Color edgeColor) {
		g.setColor(edgeColor);
		for (int dy = -1; dy <= 1; dy++) {
			for (int dx = -1; dx <= 1; dx++) {
				if (dx != 0 || dy != 0) {
					g.drawString(text, x + dx, y + dy);
				}
			}
		}
		g.setColor(color);
		g.drawString(text, x, y);
	}

	private GraphicsFuncs() {
	};
}
