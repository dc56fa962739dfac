/*
 * Enciphers a string by shifting each character's position in a caller-supplied alphabet by the
 * position of the matching key character, and reverses the shift with a check. crypt prepends two
 * characters: a checksum taken from the alphabet and the first plaintext character. decrypt skips
 * both characters, undoes the shift and verifies the checksum. isCorrect uses the second character
 * to pick the candidate that the decrypted text must equal, so all three calls need the same key
 * and alphabet.
 */
package jp.ne.valrevex.util;

public abstract class CTool {

	/**
	 * データを暗号化する
	 * 
	 * @param key
	 *            鍵
	 * @param data
	 *            暗号化するデータ
	 * @param baseString
	 *            ベースの文字列
	 * @return 暗号化されたデータ
	 */
	public static final String crypt(String key, String data, String baseString) {

		// An empty key makes i % keyLen divide by zero, and empty data makes data.charAt(0) below
		// throw.
		int keyLen = key.length();
		int baseLen = baseString.length();
		int dlen = data.length();

		StringBuilder crypted = new StringBuilder();
		int ptr;
		int ptr2;
		char c1, c2, c;
		int pSum = 0;

		for (int i = 0; i < dlen; i++) {
			c1 = data.charAt(i);
			c2 = key.charAt(i % keyLen);
			ptr = 0;
			ptr2 = 0;
			// If a character occurs more than once in the alphabet, its last position wins. A
			// character missing from the alphabet counts as position 0.
			for (int j = 0; j < baseLen; j++) {
				if (baseString.charAt(j) == c2) {
					ptr = j;
				}
				if (baseString.charAt(j) == c1) {
					ptr2 = j;
				}
			}
			// Example with alphabet ABCD, key B and data C: ptr is 1 and ptr2 is 2, so (2 + 1) % 4
			// selects D.
			c = baseString.charAt((ptr2 + ptr) % baseLen);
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
		// After both inserts the order is checksum, first plaintext character, ciphertext. In the
		// example pSum is 68 for D, and 68 % 4 is 0, so the result is ACD.
		crypted.insert(0, data.charAt(0));
		crypted.insert(0, baseString.charAt(pSum % baseLen));

		return crypted.toString();
	}

	/**
	 * データを復号化する
	 * 
	 * @param cdata
	 *            復号化するデータ
	 * @param key
	 *            鍵
	 * @param candidates
	 * @param baseString
	 *            ベースの文字列
	 * @throws Exception
	 *             不正な文字があった場合
	 * @return 復号化されたデータ
	 */
	public final static String decrypt(String cdata, String key,
	        String[] candidates, String baseString) throws Exception {

		int keyLen = key.length();
		int baseLen = baseString.length();
		int dlen = cdata.length();

		StringBuilder crypted = new StringBuilder();
		int ptr;
		int ptr2;
		char c1, c2, c;
		int pSum = 0;
		int p;

		// 先頭二文字はチェック文字と識別文字なので読み飛ばす
		for (int i = 2; i < dlen; i++) {
			c1 = cdata.charAt(i);
			// The key index i - 2 lines up with crypt's index, which started at 0 for the first
			// ciphertext character.
			c2 = key.charAt((i - 2) % keyLen);
			ptr = 0;
			ptr2 = 0;
			for (int j = 0; j < baseLen; j++) {
				if (baseString.charAt(j) == c2) {
					ptr = j;
				}
				if (baseString.charAt(j) == c1) {
					ptr2 = j;
				}
			}
			// baseLen is added before the modulo so the index stays non-negative. For ACD, D at 3
			// minus B at 1 gives 2, which is C.
			c = baseString.charAt((ptr2 - ptr + baseLen) % baseLen);

			crypted.append(c);
			p = cdata.charAt(i);
			// Because i starts at 2, i and i - 2 have the same parity, so the signs match crypt's.
			if (i % 2 == 0) {
				pSum += p;
			} else {
				pSum -= p;
			}

		}

		if (pSum < 0) {
			pSum *= -1;
		}
		if (baseString.charAt(pSum % baseLen) != cdata.charAt(0)) {
			throw new Exception("invalid cdata");
		}

		return crypted.toString();
	}

	/**
	 * 暗号をチェックする
	 * @param cdata 暗号化されたデータ
	 * @param key 鍵
	 * @param candidates 元データの候補の配列
	 * @param baseString ベースの文字列
	 * @return 合っているかどうか
	 */
	public final static boolean isCorrect(String cdata, String key,
	        String[] candidates, String baseString) throws Exception {
		// Picks the last candidate whose first character equals cdata index 1. If none matches,
		// candidate 0 is used.
		int no = 0;
		for (int i = 0; i < candidates.length; i++) {
			if (candidates[i].charAt(0) == cdata.charAt(1)) {
				no = i;
			}
		}
		// A checksum failure makes decrypt throw, and the exception propagates instead of the
		// method returning false.
		String decrypted = decrypt(cdata, key, candidates, baseString);
		return decrypted.equals(candidates[no]);
	}
}
