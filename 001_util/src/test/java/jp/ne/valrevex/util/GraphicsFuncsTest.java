/*
 * Draws onto in-memory images and checks the pixels. The middle of the box around the centred
 * string's non-black pixels must lie within 3 pixels of the requested point. The outlined string
 * must leave both its fill colour and its edge colour somewhere in the image.
 */
package jp.ne.valrevex.util;

import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.Test;

/** The drawing helpers put a centred string around its point and outline a string. */
public class GraphicsFuncsTest {

  @Test
  public void centredAndOutlinedStrings() {
    BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = image.createGraphics();
    g.setFont(new Font("SansSerif", Font.BOLD, 20));
    g.setColor(Color.WHITE);
    GraphicsFuncs.drawCenteringString(g, "MMMM", 100, 50);
    // The bounds start inverted, with each minimum above its maximum, so the first lit pixel sets
    // all four.
    int minX = 200, maxX = 0, minY = 100, maxY = 0;
    for (int y = 0; y < 100; y++) {
      for (int x = 0; x < 200; x++) {
        if (image.getRGB(x, y) != Color.BLACK.getRGB()) {
          minX = Math.min(minX, x);
          maxX = Math.max(maxX, x);
          minY = Math.min(minY, y);
          maxY = Math.max(maxY, y);
        }
      }
    }
    assertTrue(Math.abs((minX + maxX) / 2 - 100) <= 3);
    assertTrue(Math.abs((minY + maxY) / 2 - 50) <= 3);

    BufferedImage outlined = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
    g = outlined.createGraphics();
    g.setColor(Color.WHITE);
    g.fillRect(0, 0, 200, 100);
    g.setFont(new Font("SansSerif", Font.BOLD, 20));
    // Even a thin "I" drawn with one-pixel offsets leaves yellow in the middle and blue around it,
    // and the white background contains neither colour before drawing.
    GraphicsFuncs.drawRoundedString(g, "I", 50, 50, Color.YELLOW, Color.BLUE);
    boolean yellow = false;
    boolean blue = false;
    for (int y = 0; y < 100; y++) {
      for (int x = 0; x < 200; x++) {
        yellow |= outlined.getRGB(x, y) == Color.YELLOW.getRGB();
        blue |= outlined.getRGB(x, y) == Color.BLUE.getRGB();
      }
    }
    assertTrue(yellow && blue);
  }
}
