/*
 * Exercises the shared ImageLoader on one path at a time: an icon from the class path, then a 70
 * by 45 PNG written to a temporary folder, which is loaded whole, cropped and cut into 20 by 20
 * cells. A missing file has to give null and an empty one has to return. The one-minute timeout
 * fails the test if any load never returns.
 */
package jp.ne.valrevex.util.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Canvas;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import jp.ne.valrevex.util.twitter.TwitterClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** ImageLoader: images from the class path and from a file, a crop and a sheet split. */
public class ImageLoaderTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test(timeout = 60000)
  public void classPathFileCropAndSheet() throws Exception {
    // The loader is shared, so the component set here stays for any later user in the same JVM.
    ImageLoader loader = ImageLoader.getInstance();
    loader.setComponent(new Canvas());

    Image icon = TwitterClient.getButtonIcon(); // from the class path
    assertEquals(64, icon.getWidth(null));
    assertEquals(20, icon.getHeight(null));

    File sheet = folder.newFile("sheet.png");
    ImageIO.write(new BufferedImage(70, 45, BufferedImage.TYPE_INT_ARGB), "png", sheet);
    Image file = loader.loadImage(sheet.getPath());
    assertEquals(70, file.getWidth(null));

    // The arguments are x, y, width and height, so 5, 5, 30, 20 gives a 30 by 20 image.
    Image crop = loader.loadImage(sheet.getPath(), 5, 5, 30, 20);
    assertEquals(30, crop.getWidth(null));
    assertEquals(20, crop.getHeight(null));

    // Only whole cells count: the 10 pixels left over across and the 5 left over down give no
    // cells.
    Image[][] cells = loader.loadImages(sheet.getPath(), 0, 0, 20, 20);
    assertEquals(2, cells.length); // 45 / 20 rows
    assertEquals(3, cells[0].length); // 70 / 20 columns
    assertEquals(20, cells[1][2].getWidth(null));

    // A missing file gives null instead of throwing.
    assertNull(loader.loadImage(new File(folder.getRoot(), "missing.png").getPath()));
    loader.loadImage(folder.newFile("empty.png").getPath()); // a stream with nothing available ends
  }
}
