/*
 * Base class for players that manage sounds by name. Subclasses supply load, preload, hasName,
 * play with a PlayMode, stop and stopAll. This class adds the shorter play overloads, the playable
 * flag and loading from a list file; the one-argument play plays once in SINGLE mode.
 */
package jp.ne.valrevex.util.sound;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 音を名前で管理して再生するプレイヤーの基底クラスです。
 */
public abstract class Player {
  /**
   * 再生可能フラグです。
   */
  private boolean isPlayable_ = true;

  /**
   * 音を読み込みます。
   * 
   * @param name 再生名
   * @param file リソース名
   * @return 読み込めた場合はtrue
   */
  public abstract boolean load(String name, String file);

  /**
   * 読み込み済みの全ての音をプリロードします。
   */
  public abstract void preload();

  /**
   * 指定した音をプリロードします。
   * 
   * @param name 再生名
   */
  public abstract void preload(String name);

  /**
   * 指定した名前が読み込まれているかどうかを判定します。
   * 
   * @param name 再生名
   * @return 読み込まれている場合はtrue
   */
  public abstract boolean hasName(String name);

  public void play(String name) {
    play(name, false);
  }

  public void play(String name, boolean isLoop) {
    play(name, isLoop, PlayMode.SINGLE);
  }

  public abstract void play(String name, boolean isLoop, PlayMode playMode);

  public abstract void stop(String name);

  public abstract void stopAll();

  public boolean isPlayable() {
    return isPlayable_;
  }

  public void setPlayable(boolean f) {
    isPlayable_ = f;
  }

  /**
   * リストから音を読み込みます。 リストは一行に一つ、再生名とファイル名を空白で区切って書きます。
   * ファイル名はbaseDirからの相対名です。空行と#で始まる行は読み飛ばします。
   * 
   * @param listResource リストのリソース名
   * @param baseDir ファイルのベースになるディレクトリ名
   * @return 全て読み込めた場合はtrue
   */
  public boolean loadFromList(String listResource, String baseDir) {
    // The list and each file are found through the class loader, so names are class-path resource
    // paths. baseDir is joined by plain concatenation, so it needs its own trailing slash.
    InputStream in = getClass().getClassLoader().getResourceAsStream(listResource);
    if (in == null) {
      System.err.println("Error in " + getClass() + ".loadFromList(): \"" + listResource + "\"");
      return false;
    }
    boolean ret = true;
    try {
      BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
      try {
        String line;
        while ((line = reader.readLine()) != null) {
          line = line.trim();
          if (line.isEmpty() || line.charAt(0) == '#') {
            continue;
          }
          // Fields are split on runs of whitespace. For example, "click  se/click.wav" loads
          // "click" from baseDir + "se/click.wav". Extra fields are ignored, and a line with only
          // one field makes the result false while reading continues.
          String[] split = line.split("\\s+");
          if (split.length < 2 || !load(split[0], baseDir + split[1])) {
            ret = false;
          }
        }
      } finally {
        reader.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
    return ret;
  }

  /**
   * 終了処理を行います。
   */
  @Override
  public void finalize() {
  }
}
