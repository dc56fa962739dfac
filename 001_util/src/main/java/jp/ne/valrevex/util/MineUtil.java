/*
 * Finds an applet that is running in a web page, among all open windows. getWebApplet walks each
 * displayable window, and findWebApplet searches that window's component tree depth first for the
 * first applet whose applet context can be read. The result is null when the code runs as an
 * application, and RuntimeFuncs uses that to choose how to open a browser.
 */
package jp.ne.valrevex.util;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

/**
 * 実行環境に関する関数
 */
public final class MineUtil {
	/**
	 * ページで動いているアプレット (アプレットスタブを持つもの) を返す
	 * 
	 * @return アプレット、アプリケーションとして動いている場合はnull
	 */
	public final static Applet getWebApplet() {
		for (Window window : Window.getWindows()) {
			// 閉じられたページのアプレットは除く
			Applet applet = window.isDisplayable() ? findWebApplet(window) : null;
			if (applet != null) {
				return applet;
			}
		}
		return null;
	}

	private final static Applet findWebApplet(Component c) {
		if (c instanceof Applet) {
			try {
				// スタブの無いアプレットはここで NullPointerException になる
				if (((Applet) c).getAppletContext() != null) {
					return (Applet) c;
				}
			} catch (NullPointerException e) {
			}
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				Applet applet = findWebApplet(child);
				if (applet != null) {
					return applet;
				}
			}
		}
		return null;
	}

	private MineUtil() {
	};
}
