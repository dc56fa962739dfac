/*
 * Moves cookies between Cookie objects and the page through the default CookieHandler, keyed by
 * the applet's document URI. getCookie parses the "Cookie" header into a Cookie, and setCookie
 * turns a Cookie back into "Set-Cookie" lines. When no handler is available, getCookie returns
 * null and setCookie does nothing.
 */
package jp.ne.valrevex.util.javascript;

import java.applet.Applet;
import java.net.CookieHandler;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * アプレットのページのクッキーを読み書きする。 ブラウザのプラグインが渡す CookieHandler を使う。
 */
public class CookieManager {
	private Applet mApplet;

	public CookieManager(Applet applet) {
		mApplet = applet;
	}

	/**
	 * ページのクッキーを取得する
	 * 
	 * @return クッキー、取得できない場合はnull
	 */
	public Cookie getCookie() {
		CookieHandler handler = getHandler();
		if (handler == null) {
			return null;
		}
		try {
			Map<String, List<String>> headers = handler.get(getUri(),
					Collections.<String, List<String>> emptyMap());
			Cookie cookie = new Cookie();
			List<String> values = headers.get("Cookie");
			if (values != null) {
				for (String value : values) {
					// A pair with no '=' or with an empty name (index -1 or 0) is skipped. The
					// value keeps any later '=', so "a=b=c" gives the name "a" and the value
					// "b=c".
					for (String pair : value.split(";")) {
						int index = pair.indexOf('=');
						if (0 < index) {
							cookie.set(pair.substring(0, index).trim(), pair.substring(index + 1).trim());
						}
					}
				}
			}
			return cookie;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * クッキーをページに書き込む
	 * 
	 * @param cookie クッキー
	 */
	public void setCookie(Cookie cookie) {
		CookieHandler handler = getHandler();
		if (handler == null || cookie == null) {
			return;
		}
		List<String> values = new ArrayList<String>();
		for (Map.Entry<String, CookieData> entry : cookie.getDataMap().entrySet()) {
			values.add(entry.getKey() + "=" + entry.getValue().getValue() + "; Path=/");
		}
		for (String name : cookie.getRemovedNames()) {
			// An empty value with Max-Age=0 tells the cookie store to delete that name.
			values.add(name + "=; Path=/; Max-Age=0");
		}
		try {
			handler.put(getUri(), Collections.singletonMap("Set-Cookie", values));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** ホストが CookieHandler を渡さない場合 (ページのサンドボックスなど) は null */
	private static CookieHandler getHandler() {
		try {
			return CookieHandler.getDefault();
		} catch (SecurityException e) {
			return null;
		}
	}

	private URI getUri() throws Exception {
		return mApplet.getDocumentBase().toURI();
	}
}
