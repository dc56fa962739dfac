/*
 * Wraps one cookie value, as read or set through Cookie.
 */
package jp.ne.valrevex.util.javascript;

/**
 * クッキーの一つの値
 */
public class CookieData {
	private String mValue;

	public CookieData(String value) {
		mValue = value;
	}

	public String getValue() {
		return mValue;
	}
}
