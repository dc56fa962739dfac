/*
 * Keeps named string settings either in a key=value text file, used when MineUtil.getWebApplet
 * returns null, or in a browser cookie reached through the applet. The constructor picks the mode
 * once. load must then be called, because until it runs mIsAvailable is false: get returns the
 * default, and set, remove and save do nothing. get, set and remove work on the in-memory map or
 * the loaded Cookie, and save writes that state back as a whole.
 */
package jp.ne.valrevex.util;

import java.applet.Applet;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.ne.valrevex.util.javascript.Cookie;
import jp.ne.valrevex.util.javascript.CookieData;
import jp.ne.valrevex.util.javascript.CookieManager;

public class Settings {
  private boolean mIsApplication;
  private boolean mIsAvailable;
  /**
   * Names listed here are used as cookie names unchanged. Every other name gets mAppName appended,
   * so applets sharing one cookie keep separate values.
   */
  private List<String> mCommonNames;
  /**
   * Suffix for cookie names. For example, appName "game" gives "_game", so the setting "volume" is
   * stored as "volume_game".
   */
  private String mAppName;
  private Applet mApplet;
  private Cookie mCookie;
  private String mFilename;
  /**
   * Created only in application mode. In applet mode it stays null and is never read, since every
   * use is behind mIsApplication.
   */
  private Map<String, String> mParamMap;

  public Settings(String appName) {
    // 先頭をアンダースコアにしたアプリ名とする
    mAppName = "_" + appName;
    // アプレットの取得
    Applet applet = MineUtil.getWebApplet();
    if (applet == null) {
      // アプリケーションの場合
      mFilename = "setting.properties";
      mParamMap = new HashMap<String, String>();
      mIsApplication = true;
    } else {
      // アプレットの場合
      mApplet = applet;
      mIsApplication = false;
    }
    mCommonNames = new ArrayList<String>();
  }

  public void setFilename(String filename) {
    mFilename = filename;
  }

  public void addCommonName(String name) {
    mCommonNames.add(name);
  }

  public void load() {
    if (mIsApplication) {
      // アプリケーションの場合
      mIsAvailable = true;
      // Clearing first makes load a full reload: unsaved set calls are discarded, and a missing
      // file leaves an empty but usable map.
      mParamMap.clear();
      File file = new File(mFilename);
      if (!file.exists()) {
        return;
      }
      BufferedReader reader = null;
      try {
        reader = new BufferedReader(new FileReader(file));
        while (true) {
          String buffer = reader.readLine();
          if (buffer == null) {
            break;
          }
          // 空行、または先頭が#の場合（コメント）は読み飛ばす
          if (buffer.isEmpty() || buffer.charAt(0) == '#') {
            continue;
          }
          // "a=b=c" splits into three parts and is rejoined below as name "a", value "b=c". "key="
          // has an empty value and is skipped. Trailing "=" in a value are kept.
          String split[] = buffer.split("=", -1);
          // A line with no "=" gives one part and is skipped. A line "=x" is kept under the empty
          // name.
          if (split.length < 2 || (split.length == 2 && split[1].isEmpty())) {
            continue;
          }
          String name = split[0];
          String value = split[1];
          if (2 < split.length) {
            // 値に=が入っている場合はそれを復帰する
            StringBuilder buf = new StringBuilder();
            buf.append(split[1]);
            for (int i = 2; i < split.length; i++) {
              buf.append("=");
              buf.append(split[i]);
            }
            value = buf.toString();
          }
          mParamMap.put(name, value);
        }
      } catch (Exception e) {
        // A read error stops the loop but keeps the entries read so far, and mIsAvailable stays
        // true.
        e.printStackTrace();
      } finally {
        if (reader != null) {
          try {
            reader.close();
          } catch (IOException e) {
          }
        }
      }
    } else {
      // A fresh CookieManager is made for each load and each save; only the Cookie object is kept
      // between them.
      mCookie = new CookieManager(mApplet).getCookie();
      // Without a cookie, get returns defaults and set, remove and save do nothing.
      mIsAvailable = mCookie != null;
    }
  }

  public void save() {
    if (!mIsAvailable) {
      return;
    }
    if (mIsApplication) {
      // アプリケーションの場合
      PrintWriter writer = null;
      try {
        StringBuilder buf = new StringBuilder();
        // Entries come out in HashMap order, and comment or blank lines from the loaded file are
        // not written back. A value set to the empty string is written as "key=" and is therefore
        // dropped on the next load.
        for (Map.Entry<String, String> entry : mParamMap.entrySet()) {
          buf.append(entry.getKey());
          buf.append("=");
          buf.append(entry.getValue());
          buf.append("\n");
        }
        writer = new PrintWriter(new FileWriter(mFilename));
        writer.write(buf.toString());
        writer.flush();
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        if (writer != null) {
          writer.close();
        }
      }
    } else {
      // アプレットの場合
      new CookieManager(mApplet).setCookie(mCookie);
    }
  }

  public boolean isAvailable() {
    return mIsAvailable;
  }

  public boolean getBoolean(String name, boolean defaultValue) {
    String ret = get(name);
    if (ret == null) {
      return defaultValue;
    } else {
      // Boolean.parseBoolean gives true only for "true" in any letter case, so any other stored
      // text reads as false rather than as the default.
      return Boolean.parseBoolean(ret);
    }
  }

  public int getInt(String name, int defaultValue) {
    String ret = get(name);
    if (ret == null) {
      return defaultValue;
    } else {
      // A non-numeric stored value makes Integer.parseInt throw NumberFormatException instead of
      // returning the default.
      return Integer.parseInt(ret);
    }
  }

  public String get(String name) {
    return get(name, null);
  }

  public String get(String name, String defaultValue) {
    if (!mIsAvailable) {
      return defaultValue;
    }
    if (mIsApplication) {
      // アプリケーションの場合
      if (mParamMap.containsKey(name)) {
        return mParamMap.get(name);
      }
    } else {
      // get, set and remove suffix names the same way, so a name must be added with addCommonName
      // before use if it is to be read and written unsuffixed.
      if (!mCommonNames.contains(name)) {
        name += mAppName;
      }
      CookieData data = mCookie.get(name);
      if (data != null) {
        return data.getValue();
      }
    }
    return defaultValue;
  }

  public void set(String name, int value) {
    set(name, Integer.toString(value));
  }

  public void set(String name, boolean value) {
    set(name, Boolean.toString(value));
  }

  public void set(String name, String value) {
    if (!mIsAvailable) {
      return;
    }
    if (mIsApplication) {
      // アプリケーションの場合
      mParamMap.put(name, value);
    } else {
      if (!mCommonNames.contains(name)) {
        name += mAppName;
      }
      mCookie.set(name, value);
    }
  }

  public void remove(String name) {
    if (!mIsAvailable) {
      return;
    }
    if (mIsApplication) {
      // アプリケーションの場合
      mParamMap.remove(name);
    } else {
      // set と同じ名前で消す
      if (!mCommonNames.contains(name)) {
        name += mAppName;
      }
      mCookie.remove(name);
    }
  }
}
