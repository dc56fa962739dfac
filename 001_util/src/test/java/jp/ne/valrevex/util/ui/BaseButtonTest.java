/*
 * Paints BaseButton objects onto an in-memory 100x100 RGB canvas and checks pixels, the graphics
 * state left behind, and which points count as a hit. The red helper supplies solid images so an
 * image button's pixels can be told apart from the canvas's default black. Each test builds its
 * own buttons, so no state carries from one test to another.
 */
package jp.ne.valrevex.util.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.image.BufferedImage;

import org.junit.Test;

/** BaseButton: text and image buttons, their hit area with padding, states and painting. */
public class BaseButtonTest {

  /**
   * Returns a w by h image filled with red, so every pixel an image button draws matches Color.RED
   * exactly.
   */
  private static BufferedImage red(int w, int h) {
    BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = image.createGraphics();
    g.setColor(Color.RED);
    g.fillRect(0, 0, w, h);
    g.dispose();
    return image;
  }

  @Test
  public void textAndImageButtonsPaintTheirState() {
    BufferedImage canvas = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = canvas.createGraphics();
    Font font = new Font("SansSerif", Font.PLAIN, 12);
    BaseButton text = new BaseButton("Start", 50, 20, g, font, true);
    // A text button takes the width of its label as measured by the same graphics context with the
    // given font.
    assertEquals(g.getFontMetrics(font).stringWidth("Start"), text.getWidth());
    text.setTextColor(Color.WHITE);
    text.paint(g);
    // Painting leaves the context set to the button's font.
    assertSame(font, g.getFont());

    BaseButton image = new BaseButton(red(10, 10), 20, 50, false);
    assertEquals(10, image.getWidth());
    image.paint(g);
    // The image's top-left corner sits at (20, 50), so row 50 is red while row 60, one past its 10
    // rows, is still black.
    assertEquals(Color.RED.getRGB(), canvas.getRGB(20, 50));
    assertEquals(Color.BLACK.getRGB(), canvas.getRGB(20, 60));
    // Pressed, the image is drawn 2 pixels lower, covering rows 52 to 61.
    image.setPressed(true);
    image.paint(g);
    assertEquals(Color.RED.getRGB(), canvas.getRGB(20, 61)); // pressed: 2 px lower

    Stroke stroke = new BasicStroke(1);
    g.setStroke(stroke);
    g.setColor(Color.GREEN);
    image.setPadSize(5, 5);
    // Pixel (24, 45), 5 rows above the image, lies on the frame, which is drawn in the caller's
    // colour; the caller's stroke is put back afterwards.
    image.paintRoundFrame(g);
    assertSame(stroke, g.getStroke());
    assertEquals(Color.GREEN.getRGB(), canvas.getRGB(24, 45));

    image.setVisible(false);
    image.setPressed(false);
    assertTrue(image.isPressed()); // a hidden button keeps its state
  }

  @Test
  public void hitAreaIsWidenedByThePaddingAndInclusive() {
    BaseButton button = new BaseButton("b", 10, 10, 20, 10, false);
    // The 20x10 rectangle at (10, 10) widens to x 5..35 and y 7..23, both ends inclusive, so x 36
    // and y 24 miss.
    button.setPadSize(5, 3);
    assertTrue(button.isHit(5, 7));
    assertTrue(button.isHit(35, 23));
    assertTrue(button.isPressed());
    assertFalse(button.isHit(36, 23));
    assertFalse(button.isPressed()); // a miss clears the pressed state
    assertFalse(button.isHit(35, 24));

    button.setCenterXY(100, 100); // 20 x 10 around (100, 100)
    // Around (100, 100) the area spans x 85..115 and y 92..108 with this padding; passing false
    // keeps the hit from setting pressed.
    assertTrue(button.isHit(85, 92, false));
    assertFalse(button.isPressed());
    // Placed around (100, 100), the left edge is 100 - 51/2 = 75 with integer division, so 75 hits
    // and 74 misses; the top is 100 - 11/2 = 95.
    BaseButton odd = new BaseButton("c", 100, 100, 51, 11, true);
    assertTrue(odd.isHit(75, 95, false));
    assertFalse(odd.isHit(74, 95, false));
  }

  @Test
  public void disabledOrHiddenButtonsNeverHit() {
    BaseButton button = new BaseButton("b", 0, 0, 20, 20, false);
    button.setMouseOver(true);
    button.setEnable(false);
    assertFalse(button.isHit(10, 10));
    button.setEnable(true);
    button.setVisible(false);
    assertFalse(button.isHit(10, 10));
    // Hiding leaves the mouse-over flag as it was; showing the button again clears it.
    assertTrue(button.isMouseOver());
    button.setVisible(true);
    assertFalse(button.isMouseOver());
    assertTrue(button.isHit(10, 10));
  }
}
