/*
 * Centres a window on the screen, because a null reference component makes setLocationRelativeTo
 * use the screen centre.
 */
package jp.ne.valrevex.util;

import java.awt.Window;

/**
 * ウィンドウに関する関数
 */
public final class WindowFuncs {
	/**
	 * ウィンドウを画面の中央に置く
	 * 
	 * @param window ウィンドウ
	 */
	public final static void centering(Window window) {
		window.setLocationRelativeTo(null);
	}

	private WindowFuncs() {
	};
}
