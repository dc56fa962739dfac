/*
 * Returns a file's extension in lower case; a dot before the last slash belongs to a directory, so
 * "dir.v1/file" gives "" and "a/b.TXT" gives "txt".
 */
package jp.ne.valrevex.util;

import java.util.Locale;

/**
 * 文字列に関する関数
 */
public final class StringFuncs {
	/**
	 * ファイル名の拡張子を小文字で返す
	 * 
	 * @param filename ファイル名
	 * @return 拡張子 ("."を含まない)、拡張子がない場合は空文字列
	 */
	public final static String getExtensionLowerCase(String filename) {
		int index = filename.lastIndexOf('.');
		if (index < 0 || index < filename.lastIndexOf('/')) {
			return "";
		}
		return filename.substring(index + 1).toLowerCase(Locale.ENGLISH);
	}

	private StringFuncs() {
	};
}
