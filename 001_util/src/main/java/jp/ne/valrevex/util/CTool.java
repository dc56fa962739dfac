package jp.ne.valrevex.util;

public abstract class CTool {

	/**
	 * データを暗号化する
	 * 
	 * @param idata
	 *            鍵
	 * @param base
	 *            暗号化するデータ
	 * @param number
	 *            ベースの文字列
	 * @return 暗号化されたデータ
	 */
	public static final String crypt(String idata, String base, String number) {

		int idataLen = idata.length();
		int base64Len = number.length();
		int dlen = base.length();

		StringBuilder crypted = new StringBuilder();
		int ptr;
		int ptr2;
		char c1, c2, c;
		int pSum = 0;

		for (int i = 0; i < dlen; i++) {
			c1 = base.charAt(i);
			c2 = idata.charAt(i % idataLen);
			ptr = 0;
			ptr2 = 0;
			for (int j = 0; j < base64Len; j++) {
				if (number.charAt(j) == c2) {
					ptr = j;
				}
				if (number.charAt(j) == c1) {
					ptr2 = j;
				}
			}
			c = number.charAt((ptr2 + ptr) % base64Len);
			crypted.append(c);
			if (i % 2 == 0) {
				pSum += c;
			} else {
				pSum -= c;
			}

		}
		if (pSum < 0) {
			pSum *= -1;
		}
		crypted.insert(0, base.charAt(0));
		crypted.insert(0, number.charAt(pSum % base64Len));

		return crypted.toString();
	}

	/**
	 * データを復号化する
	 * 
	 * @param idata
	 *            復号化するデータ
	 * @param key
	 *            鍵
	 * @param base
	 * @param number
	 *            ベースの文字列
	 * @throws Exception
	 *             不正な文字があった場合
	 * @return 復号化されたデータ
	 */
	public final static String decrypt(String idata, String key,
	        String[] base, String number) throws Exception {

		int idataLen = key.length();
		int base64Len = number.length();
		int dlen = idata.length();

		StringBuilder crypted = new StringBuilder();
		int ptr;
		int ptr2;
		char c1, c2, c;
		int pSum = 0;
		int p;

		// 先頭二文字はチェック文字と識別文字なので読み飛ばす
		for (int i = 2; i < dlen; i++) {
			c1 = idata.charAt(i);
			c2 = key.charAt((i - 2) % idataLen);
			ptr = 0;
			ptr2 = 0;
			for (int j = 0; j < base64Len; j++) {
				if (number.charAt(j) == c2) {
					ptr = j;
				}
				if (number.charAt(j) == c1) {
					ptr2 = j;
				}
			}
			c = number.charAt((ptr2 - ptr + base64Len) % base64Len);

			crypted.append(c);
			p = idata.charAt(i);
			if (i % 2 == 0) {
				pSum += p;
			} else {
				pSum -= p;
			}

		}

		if (pSum < 0) {
			pSum *= -1;
		}
		if (number.charAt(pSum % base64Len) != idata.charAt(0)) {
			throw new Exception("invalid cdata");
		}

		return crypted.toString();
	}

	/**
	 * 暗号をチェックする
	 * @param cdata 暗号化されたデータ
	 * @param idata 鍵
	 * @param base 元データの候補の配列
	 * @param number ベースの文字列
	 * @return 合っているかどうか
	 */
	public final static boolean isCorrect(String cdata, String idata,
	        String[] base, String number) throws Exception {
		int no = 0;
		for (int i = 0; i < base.length; i++) {
			if (base[i].charAt(0) == cdata.charAt(1)) {
				no = i;
			}
		}
		String decrypted = decrypt(cdata, idata, base, number);
		return decrypted.equals(base[no]);
	}
}
