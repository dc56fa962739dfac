/*
 * Holds a page's cookies in insertion order and remembers the names removed since loading, so that
 * CookieManager.setCookie can write each current pair and also expire each removed name.
 */
package jp.ne.valrevex.util.javascript;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * ページのクッキー (name=value の組)
 */
public class Cookie {
	private Map<String, CookieData> mDataMap = new LinkedHashMap<String, CookieData>();

	// 取り除かれた名前 (保存時にページから消す)
	private Set<String> mRemovedNames = new LinkedHashSet<String>();

	public CookieData get(String name) {
		return mDataMap.get(name);
	}

	/**
	 * Setting a name again takes it off the removed list, so it is written rather than expired.
	 */
	public void set(String name, String value) {
		mDataMap.put(name, new CookieData(value));
		mRemovedNames.remove(name);
	}

	public void remove(String name) {
		if (mDataMap.remove(name) != null) {
			mRemovedNames.add(name);
		}
	}

	Map<String, CookieData> getDataMap() {
		return mDataMap;
	}

	Set<String> getRemovedNames() {
		return mRemovedNames;
	}
}
