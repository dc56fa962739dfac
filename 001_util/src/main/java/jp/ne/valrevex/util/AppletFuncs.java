/*
 * Reads named parameters from the applet returned by MineUtil.getWebApplet and returns them as a
 * boolean, int, double or String. Each getter returns the caller's default in three cases: no
 * applet is available, the parameter is absent, or the text cannot be converted. Conversion errors
 * are printed as stack traces and are not thrown.
 */
package jp.ne.valrevex.util;

import java.applet.Applet;

/**
 * アプレットに関する関数
 * 
 */
public final class AppletFuncs {
	/**
	 * 与えられたnameパラメータを真偽値として返す
	 * 
	 * 与えられたnameパラメータが存在すれば、その値を真偽値として返す  
	 * 存在しない場合や値が真偽値でなかった場合は、与えられた値を返す
	 * @param name パラメータ名
	 * @param defaultValue パラメータが存在しない場合の値
	 * @return パラメータの値、または与えられたdefaultValue
	 */
	public final static boolean getParamBool(String name, boolean defaultValue) {
		// When no applet is available, the default is returned without reading any parameter.
		Applet applet = MineUtil.getWebApplet();
		if (applet == null) {
			return defaultValue;
		}
		boolean ret;
		String s;
		ret = defaultValue;
		s = applet.getParameter(name);
		if (s == null) {
			return ret;
		} else {
			try {
				// Only the words true or false, in any letter case, are converted. Other text such
				// as 1 or yes leaves ret at the default without reaching the catch.
				if (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("false")) {
					ret = Boolean.valueOf(s);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ret;
		}
	}

	/**
	 * 与えられたnameパラメータを整数値として返す
	 * 
	 * 与えられたnameパラメータが存在すれば、その値を整数値として返す  
	 * 存在しない場合や値が整数値でなかった場合は、与えられた値を返す
	 * @param name パラメータ名
	 * @param defaultValue パラメータが存在しない場合の値
	 * @return パラメータの値、または与えられたdefaultValue
	 */
	public final static int getParamInt(String name, int defaultValue) {
		Applet applet = MineUtil.getWebApplet();
		if (applet == null) {
			return defaultValue;
		}
		int ret;
		String s;
		ret = defaultValue;
		s = applet.getParameter(name);
		if (s == null) {
			return ret;
		} else {
			try {
				// Text that is not a decimal int, such as 12.5 or a number beyond the int range,
				// throws NumberFormatException. The trace is printed and ret keeps the default.
				ret = Integer.parseInt(s);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ret;
		}
	}

	/**
	 * 与えられたnameパラメータを実数値として返す
	 * 
	 * 与えられたnameパラメータが存在すれば、その値を実数値として返す  
	 * 存在しない場合や値が実数値でなかった場合は、与えられた値を返す
	 * @param name パラメータ名
	 * @param defaultValue パラメータが存在しない場合の値
	 * @return パラメータの値、または与えられたdefaultValue
	 */
	public final static double getParamDouble(String name, double defaultValue) {
		Applet applet = MineUtil.getWebApplet();
		if (applet == null) {
			return defaultValue;
		}
		double ret;
		String s;
		ret = defaultValue;
		s = applet.getParameter(name);
		if (s == null) {
			return ret;
		} else {
			try {
				// Double.valueOf accepts forms such as 1e3 or NaN. Unparsable text throws, the
				// trace is printed and ret keeps the default.
				ret = Double.valueOf(s);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ret;
		}
	}

	/**
	 * 与えられた名前の文字列を返す
	 * 
	 * 指定した名前のパラメータが存在すれば、その値を返す。  
	 * 存在しない場合、値が取得できなかった場合は与えられた値を返す。  
	 * 
	 * @param name    名前
	 * @param defaultValue パラメータが存在しない場合の値
	 * @return       指定した名前の文字列
	 */
	public final static String getParamString(String name, String defaultValue) {
		Applet applet = MineUtil.getWebApplet();
		if (applet == null) {
			return defaultValue;
		}
		String ret;
		// Only a null result is replaced by the default; any non-null value is returned unchanged.
		ret = applet.getParameter(name);
		if (ret == null) {
			ret = defaultValue;
		}
		return ret;
	}

	/**
	 * The class has only static methods, so the private constructor blocks instances.
	 */
	private AppletFuncs() {
	};

}
