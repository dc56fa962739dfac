/*
 * Opens a URL through the hosting page when MineUtil finds a web applet, and otherwise runs the
 * operating system's opener command, chosen from the os.name property. Failures are printed and
 * swallowed, so the caller gets no signal.
 */
package jp.ne.valrevex.util;

import java.applet.Applet;
import java.io.IOException;
import java.net.URL;

/**
 * 外部のプログラムに関する関数
 */
public final class RuntimeFuncs {
	/**
	 * ブラウザを開く。ページの中ではアプレットのホストが、アプリケーションではシステムのコマンドが開く
	 * 
	 * @param url 開くアドレス
	 */
	public final static void openBrowser(String url) {
		Applet applet = MineUtil.getWebApplet();
		if (applet != null) {
			try {
				applet.getAppletContext().showDocument(new URL(url), "_blank");
			} catch (IOException e) {
				e.printStackTrace();
			}
			return;
		}
		// Lower-casing lets names such as "Windows 10" or "Mac OS X" match the prefixes; every
		// other system falls through to xdg-open.
		String os = System.getProperty("os.name").toLowerCase();
		String[] command;
		if (os.startsWith("windows")) {
			command = new String[] { "rundll32", "url.dll,FileProtocolHandler", url };
		} else if (os.startsWith("mac")) {
			command = new String[] { "open", url };
		} else {
			command = new String[] { "xdg-open", url };
		}
		try {
			Runtime.getRuntime().exec(command);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private RuntimeFuncs() {
	};
}
