package jp.ne.valrevex.util.image;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shared singleton. setComponent or setApplet must come before loading, because every MediaTracker
 * is built on component_.
 */
public final class ImageLoader {
  // インスタンス.
  private static ImageLoader sInstance;

  // コンポーネント.
  private Component component_;

  private Applet applet_;

  /**
   * ImageLoaderを取得します。
   */
  public static ImageLoader getInstance() {
    if (sInstance == null) {
      sInstance = new ImageLoader();
    }
    return sInstance;
  }

  /**
   * コンストラクタ。
   */
  private ImageLoader() {
  }

  /**
   * コンポーネントを設定します。
   * 
   * @param c
   */
  public void setComponent(Component c) {
    component_ = c;
  }

  /**
   * アプレットを設定します。
   * 
   * @param applet
   */
  public void setApplet(Applet applet) {
    // The applet also serves as the component that MediaTracker waits against.
    setComponent(applet);
    applet_ = applet;
  }

  /**
   * 画像を読み込みます。
   * 
   * @param resourceName リソース名
   */
  public final Image loadImage(String resourceName) {
    // ストリームを得る。
    InputStream in = getClass().getClassLoader()
        .getResourceAsStream(resourceName);
    // When the name is not on the classpath, the applet code base is tried first, then a file
    // path. With applet_ null, the call throws NullPointerException, which is caught, so the file
    // path is tried.
    if (in == null) {
      // これで開けないということは、アプレット実行時だから。
      try {
        // This image is returned without waiting for it to load.
        return applet_.getImage(applet_.getCodeBase(), resourceName);
      } catch (Exception e) {
        try {
          in = new File(resourceName).toURI().toURL().openStream();
        } catch (Exception ee) {
          System.err.println("Error in ImageLoader.loadImage(): \"" + resourceName
              + "\" " + ee.getMessage());
          return null;
        }
      }
    }
    // イメージを作成。
    ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
    try {
      byte[] buffer = new byte[Math.max(in.available(), 1024)];
      int n;
      while ((n = in.read(buffer)) != -1) {
        byteArray.write(buffer, 0, n);
      }
    } catch (IOException io) {
      io.printStackTrace();
      return null;
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (IOException io) {
        }
      }
      if (byteArray != null) {
        try {
          byteArray.close();
        } catch (IOException io) {
        }
      }
    }
    // createImage decodes asynchronously. The wait below lets callers read width and height right
    // away.
    Image img = Toolkit.getDefaultToolkit().createImage(byteArray.toByteArray());

    // ロードを待つ。
    try {
      waitImageLoading(img);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return img;
  }

  /**
   * 指定したイメージの部分的なイメージを返します。
   * 
   * @param image イメージ
   * @param x 横座標
   * @param y 縦座標
   * @param w 横幅
   * @param h 縦幅
   * @return 指定されたイメージ
   */
  public final Image cropImage(Image image, int x, int y, int w, int h) {
    Image subImage = Toolkit.getDefaultToolkit().createImage(
        new FilteredImageSource(image.getSource(), new CropImageFilter(x, y, w,
            h)));
    try {
      waitImageLoading(subImage);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return subImage;
  }

  /**
   * 画像を読み込みます。
   * 
   * @param resourceName ファイル名
   * @param x
   *          切り出しを開始する横座標。
   * @param y
   *          切り出しを開始する縦座標。
   * @param w
   *          切り出す横幅。
   * @param h
   *          切り出す縦幅。
   */
  public final Image loadImage(String resourceName, int x, int y, int w, int h) {
    Image ii = loadImage(resourceName);
    if (ii == null) {
      return null;
    }
    // Cropping happens only when the region differs from the whole image. At 0,0 with w and h
    // equal to the image size, the loaded image itself is returned.
    if (x != 0 || y != 0 || ii.getWidth(null) != w || ii.getHeight(null) != h) {
      Image it = cropImage(ii, x, y, w, h);
      // The uncropped source is released once the crop has finished loading.
      ii.flush();
      ii = it;
    }
    return ii;
  }

  /**
   * 画像を読み込みます。
   * 
   * @param filename ファイル名
   * @param x
   *          切り出しを開始する横座標。
   * @param y
   *          切り出しを開始する縦座標。
   * @param w
   *          切り出す横幅。
   * @param h
   *          切り出す縦幅。
   * @param xNum
   *          横方向の数。
   * @param yNum
   *          縦方向の数。
   * @param images
   *          イメージを格納する二次元イメージ配列。
   *          （指定しない場合はnullとしてください。）
   */
  public final Image[][] loadImages(String filename, int x, int y, int w,
      int h, int xNum, int yNum, Image[][] images) {
    Image ii = loadImage(filename);
    if (ii == null) {
      return null;
    }
    // -1 derives the count from the image size: 320 wide with w=32 gives 10 columns. Any remainder
    // is dropped, and x is not subtracted.
    if (xNum == -1) {
      xNum = ii.getWidth(component_) / w;
    }
    if (yNum == -1) {
      yNum = ii.getHeight(component_) / h;
    }
    if (images == null) {
      images = new Image[yNum][xNum];
    }
    // Both limits apply, so a smaller caller array receives fewer cells. Cells beyond the count
    // keep their old contents.
    for (int j = 0; j < yNum && j < images.length; j++) {
      for (int i = 0; i < xNum && i < images[j].length; i++) {
        // The first index is the row. With w=h=32, cell [1][2] starts at x+64, y+32.
        images[j][i] = Toolkit.getDefaultToolkit().createImage(
            new FilteredImageSource(ii.getSource(), new CropImageFilter(x + i
                * w, y + j * h, w, h)));
      }
    }
    try {
      waitImageLoading(images);
    } catch (Exception e) {
      e.printStackTrace();
    }
    ii.flush();

    return images;
  }

  /**
   * 画像を読み込みます。
   * 
   * @param filename ファイル名
   * @param x
   *          切り出しを開始する横座標。
   * @param y
   *          切り出しを開始する縦座標。
   * @param w
   *          切り出す横幅。
   * @param h
   *          切り出す縦幅。
   * @param images
   *          イメージを格納する二次元イメージ配列。
   *          （指定しない場合はnullとしてください。）
   */
  public final Image[][] loadImages(String filename, int x, int y, int w,
      int h, Image[][] images) {
    return loadImages(filename, x, y, w, h, -1, -1, images);
  }

  /**
   * 画像を読み込みます。
   * 
   * @param filename ファイル名
   * @param x
   *          切り出しを開始する横座標。
   * @param y
   *          切り出しを開始する縦座標。
   * @param w
   *          切り出す横幅。
   * @param h
   *          切り出す縦幅。
   */
  public final Image[][] loadImages(String filename, int x, int y, int w, int h) {
    return loadImages(filename, x, y, w, h, -1, -1, null);
  }

  /**
   * イメージのロードを待ちます。
   * 
   * @param image
   *          待機するイメージ。
   * @exception InterruptedException
   *              イメージのロード待ち中に呼び出しが
   *              割り込まれた場合。
   */
  public final void waitImageLoading(Image image) throws InterruptedException {
    // All images share group 0. waitForAll blocks until each one has finished loading or failed.
    MediaTracker mt = new MediaTracker(component_);
    mt.addImage(image, 0);
    mt.waitForAll();
  }

  /**
   * イメージのロードを待ちます。
   * 
   * @param images
   *          待機するイメージの配列
   * @exception InterruptedException
   *              イメージのロード待ち中に呼び出しが
   *              割り込まれた場合。
   */
  public final void waitImageLoading(Image[] images) throws InterruptedException {
    MediaTracker mt = new MediaTracker(component_);
    for (int i = 0; i < images.length; i++) {
      mt.addImage(images[i], 0);
    }
    mt.waitForAll();
  }

  /**
   * イメージのロードを待ちます。
   * 
   * @param images
   *          待機するイメージの配列
   * @exception InterruptedException
   *              イメージのロード待ち中に
   *              呼び出しが割り込まれた場合。
   */
  public final void waitImageLoading(Image[][] images)
      throws InterruptedException {
    MediaTracker mt = new MediaTracker(component_);
    for (int i = 0; i < images.length; i++) {
      for (int j = 0; j < images[i].length; j++) {
        mt.addImage(images[i][j], 0);
      }
    }
    mt.waitForAll();
  }
}
