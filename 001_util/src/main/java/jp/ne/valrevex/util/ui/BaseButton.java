/*
 * Holds the position, size and state of a clickable button drawn with Java 2D and labelled by
 * text, an image or both, and paints it and tests pointer hits. Each constructor measures or takes
 * a size and passes it to init, which stores the label; initBase then turns a centre point into a
 * top-left corner if asked and makes the button visible and enabled. Callers pass pointer
 * positions to isHit, which by default also records whether the button is pressed, and paint then
 * reflects that state. Padding widens only the hit area and the round frame, not the drawn label.
 */
package jp.ne.valrevex.util.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Stroke;

import jp.ne.valrevex.util.GraphicsFuncs;

public class BaseButton
{
    /**
     * Visible and enabled together gate isHit; mouse-over and pressed change through their setters
     * only while the button is visible.
     */
    protected boolean mIsVisible;
    protected boolean mIsEnable;
    protected boolean mIsMouseOver;
    protected boolean mIsPressed;

    /**
     * Top-left corner of the unpadded box; initBase and setCenterXY derive it from a centre point
     * by halving the size.
     */
    protected int mX;
    protected int mY;
    protected int mWidth;
    protected int mHeight;
    /**
     * Margin added on every side for isHit and paintRoundFrame only; it starts at zero.
     */
    protected int mPadW;
    protected int mPadH;

    protected String mText;
    protected Color mTextColor;

    protected Font mFont;

    protected Image mImage;

    /**
     * Sizes the button to the text in this font, with the width from stringWidth and the height
     * from the font's line height; mFont is kept so myPaint draws with the font that was measured.
     */
    public BaseButton(String text, int x, int y, Graphics g, Font font,
            boolean isCenterCoord)
    {
        FontMetrics fm = g.getFontMetrics(font);
        int w = fm.stringWidth(text);
        int h = fm.getHeight();
        mFont = font;

        init(text, x, y, w, h, isCenterCoord);

    }

    public BaseButton(String text, int x, int y, int w, int h,
            boolean isCenterCoord)
    {
        init(text, x, y, w, h, isCenterCoord);
    }

    /**
     * The size comes from the image itself, so it must already be loaded, since AWT reports -1 for
     * an unknown width or height.
     */
    public BaseButton(Image image, int x, int y, boolean isCenterCoord)
    {
        int w = image.getWidth(null);
        int h = image.getHeight(null);

        init(image, x, y, w, h, isCenterCoord);
    }

    public BaseButton(Image image, int x, int y, int w, int h,
            boolean isCenterCoord)
    {
        init(image, x, y, w, h, isCenterCoord);
    }

    protected void init(String text, int x, int y, int w, int h,
            boolean isCenterCoord)
    {
        mText = text;
        initBase(x, y, w, h, isCenterCoord);
    }

    protected void init(Image image, int x, int y, int w, int h,
            boolean isCenterCoord)
    {
        mImage = image;
        initBase(x, y, w, h, isCenterCoord);
    }

    private final void initBase(int x, int y, int w, int h, boolean isCenterCoord)
    {
        // Integer halving rounds toward zero: x=100 and w=31 give mX=100-15=85.
        if (isCenterCoord) {
            mX = x - w / 2;
            mY = y - h / 2;
        } else {
            mX = x;
            mY = y;
        }

        mWidth = w;
        mHeight = h;
        mIsVisible = true;
        // Mouse-over and pressed are left at false.
        mIsEnable = true;
    }

    // ----------------------------------------------------------------------
    // setter / getter
    // ----------------------------------------------------------------------
    public void setX(int x)
    {
        mX = x;
    }

    public void setY(int y)
    {
        mY = y;
    }

    public void setXY(int x, int y)
    {
        mX = x;
        mY = y;
    }

    /**
     * Uses the current size, so it halves the same way initBase does.
     */
    public void setCenterXY(int x, int y)
    {
        mX = x - mWidth / 2;
        mY = y - mHeight / 2;
    }

    public int getWidth()
    {
        return mWidth;
    }

    public int getHeight()
    {
        return mHeight;
    }

    public void setPadWidth(int w)
    {
        mPadW = w;
    }

    public int getPadWidth()
    {
        return mPadW;
    }

    public void setPadHeight(int h)
    {
        mPadH = h;
    }

    public int getPadHeight()
    {
        return mPadH;
    }

    public void setPadSize(int w, int h)
    {
        mPadW = w;
        mPadH = h;
    }

    public void setVisible(boolean visible)
    {
        mIsVisible = visible;
        // Showing the button clears any mouse-over state from before it was hidden, since
        // setMouseOver ignores changes while hidden.
        if (visible) {
            mIsMouseOver = false;
        }
    }

    public boolean isVisible()
    {
        return mIsVisible;
    }

    public void setEnable(boolean enable)
    {
        mIsEnable = enable;
    }

    public boolean isEnable()
    {
        return mIsEnable;
    }

    public void setPressed(boolean pressed)
    {
        if (mIsVisible) {
            mIsPressed = pressed;
        }
    }

    public boolean isPressed()
    {
        return mIsPressed;
    }

    public void setMouseOver(boolean mouseOver)
    {
        if (mIsVisible) {
            mIsMouseOver = mouseOver;
        }
    }

    public boolean isMouseOver()
    {
        return mIsMouseOver;
    }

    public void setFont(Font font)
    {
        mFont = font;
    }

    public void setTextColor(Color color)
    {
        mTextColor = color;
    }

    public boolean isHit(int x, int y)
    {
        return isHit(x, y, true);
    }

    /**
     * Both edges are inclusive, so mX=10, mWidth=20 and mPadW=2 accept x from 8 to 32.
     */
    public boolean isHit(int x, int y, boolean isPressed)
    {
        boolean ret = false;
        if (mIsEnable && mIsVisible) {
            if (mX - mPadW <= x && x <= mX + mWidth + mPadW) {
                if (mY - mPadH <= y && y <= mY + mHeight + mPadH) {
                    ret = true;
                }
            }
        }
        // With isPressed true, which the two-argument overload uses, a miss or a hidden or
        // disabled button also clears the pressed flag, so one call both tests and updates state.
        if (isPressed) {
            mIsPressed = ret;
        }

        return ret;
    }

    public void paint(Graphics2D g)
    {
        if (mIsVisible == false) {
            return;
        }
        myPaint(g);
    }

    protected void myPaint(Graphics2D g)
    {
        // A pressed image is drawn 2 pixels lower to look pushed in; the text is not shifted and
        // is drawn over the image.
        if (mImage != null) {
            int dy = 0;
            if (mIsPressed) {
                dy = 2;
            }
            g.drawImage(mImage, mX, mY + dy, null);
        }
        if (mText != null) {
            // With no font or colour set, the text uses whatever the Graphics currently holds.
            if (mFont != null) {
                g.setFont(mFont);
            }
            if (mTextColor != null) {
                g.setColor(mTextColor);
            }

            // The text is centred on the unpadded box.
            GraphicsFuncs.drawCenteringString(g, mText, mX + mWidth / 2, mY
                    + mHeight / 2);
        }
    }

    public void paintRoundFrame(Graphics2D g)
    {
        // The caller's stroke is saved and put back so the 4-pixel frame width does not carry over
        // to later drawing.
        Stroke baseStroke = g.getStroke();
        g.setStroke(new BasicStroke(4.0f));

        // The frame encloses the padded hit area, with 6-pixel corner arcs.
        g.drawRoundRect(mX - mPadW, mY - mPadH, mWidth + 2 * mPadW, mHeight
                + 2 * mPadH, 6, 6);

        g.setStroke(baseStroke);
    }

}
