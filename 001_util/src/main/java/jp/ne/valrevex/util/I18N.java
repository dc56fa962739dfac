package jp.ne.valrevex.util;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * リソースバンドルからロカールに合ったメッセージを取得する
 */
public class I18N {
	private static Locale sLocale = Locale.getDefault();

	private ResourceBundle mBundle;

	/**
	 * @param bundleName リソースバンドル名
	 */
	public I18N(String bundleName) {
		mBundle = ResourceBundle.getBundle(bundleName, sLocale);
	}

	/**
	 * 以後作られるI18Nのロカールを設定する
	 * 
	 * @param locale ロカール
	 */
	public static void setLocale(Locale locale) {
		sLocale = locale;
	}

	/**
	 * メッセージを取得する
	 * 
	 * @param key キー
	 * @return メッセージ
	 */
	public String getMessage(String key) {
		return mBundle.getString(key);
	}
}
