/*
 * Shows the utility library in use, in a small window or a web page. BaseApplet drives the
 * lifecycle: it calls myInit to load sounds, settings and buttons, then initBeforeLoop to start
 * the music, and then sends mouse, key and paint events to the overrides here. The click count is
 * kept in mClicks and written to Settings on every click, so it survives a restart, and the tweet
 * button passes the same Settings to TwitterClient.
 */
package jp.ne.valrevex.util.example;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import jp.ne.valrevex.util.GraphicsFuncs;
import jp.ne.valrevex.util.Settings;
import jp.ne.valrevex.util.WindowFuncs;
import jp.ne.valrevex.util.twitter.TwitterClient;
import jp.ne.valrevex.util.ui.BaseApplet;
import jp.ne.valrevex.util.ui.BaseButton;

/**
 * ライブラリの使い方の例: ボタン、効果音とBGM、設定ファイルに保存する回数、画面の振動、ツイート。
 * Click "+1" to count (kept in setting.properties), the icon to tweet the count (with the consumer
 * key and secret given as the two arguments), S to shake, P pause, R reset, F4/F5 sound and music,
 * Escape to quit.
 */
@SuppressWarnings("serial")
public class ExampleApplet extends BaseApplet {
  private static final String RES = "jp/ne/valrevex/util/example/";

  protected Settings mSettings;
  protected BaseButton mCountButton;
  protected BaseButton mIconButton;
  protected int mClicks;
  protected Frame mFrame;
  protected String mConsumerKey;
  protected String mConsumerSecret;
  private int mShakeType;

  /**
   * Application entry point. It marks the applet as running outside a page and keeps the frame as
   * the owner of the tweet dialog. With fewer than two arguments the consumer key and secret stay
   * null. init and start are called by hand after the frame is shown, since no browser will call
   * them.
   */
  public static void main(String[] args) {
    final Frame frame = new Frame("Example");
    final ExampleApplet applet = new ExampleApplet();
    applet.mIsApplication = true;
    applet.mFrame = frame;
    if (args.length >= 2) {
      applet.mConsumerKey = args[0];
      applet.mConsumerSecret = args[1];
    }
    applet.setPreferredSize(new Dimension(320, 240));
    frame.add(applet);
    frame.pack();
    frame.setResizable(false);
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent we) {
        applet.quit();
      }
    });
    WindowFuncs.centering(frame);
    frame.setVisible(true);
    applet.init();
    applet.start();
  }

  @Override
  protected void myInit() {
    loadSoundsFromList(RES + "sounds.txt", RES);
    getBgmPlayer().loadFromList(RES + "music.txt", RES);

    mSettings = new Settings("example");
    mSettings.load();
    // A missing count starts from 0.
    mClicks = mSettings.getInt("clicks", 0);

    mCountButton = new BaseButton("+1", 100, 150, 80, 30, true);
    mCountButton.setFont(new Font("SansSerif", Font.BOLD, 16));
    mCountButton.setPadSize(4, 4);
    mIconButton = new BaseButton(TwitterClient.getButtonIcon(), 220, 150, true);
    addButton(mCountButton);
    addButton(mIconButton);
    setButtonMouseOverEnable(true);
  }

  @Override
  protected void initBeforeLoop() {
    getBgmPlayer().play("music", true);
  }

  @Override
  public void myMousePressed(MouseEvent me) {
    // The base handler runs first; after that, only a hit on one of the two buttons has any effect
    // here.
    super.myMousePressed(me);
    BaseButton button = isButtonHit(me.getX(), me.getY());
    if (button == mCountButton) {
      mClicks++;
      mSettings.set("clicks", mClicks);
      mSettings.save();
      playSound("click");
    } else if (button == mIconButton) {
      playSingleSound("click");
      new TwitterClient(mFrame, mConsumerKey, mConsumerSecret, mSettings).tweet(
          "Clicks: " + mClicks, null, "#example");
    }
  }

  @Override
  protected boolean gameKeyPressed(KeyEvent ke) {
    if (ke.getKeyCode() == KeyEvent.VK_S) {
      // 種類を順に変えて揺らす
      setScreenShake(true, mShakeType, 30, 8);
      // Steps the type through 0 to 5, so six presses show each type once before the cycle
      // repeats; returning true marks the key as handled.
      mShakeType = (mShakeType + 1) % 6;
      return true;
    }
    return false;
  }

  @Override
  protected void myPaint(Graphics2D g) {
    g.setColor(new Color(0, 40, 80));
    g.fillRect(0, 0, sViewWidth, sViewHeight);
    g.setFont(new Font("SansSerif", Font.BOLD, 20));
    g.setColor(Color.WHITE);
    GraphicsFuncs.drawCenteringString(g, "Clicks: " + mClicks, sViewWidth / 2, 60);
    GraphicsFuncs.drawRoundedString(g, "S: shake  Esc: quit", 10, 110, Color.YELLOW, Color.BLACK);
    // Each frame is drawn in the colour for its state (orange when pressed, white under the
    // pointer, grey otherwise), and null entries are skipped. The colour is then set back to white
    // before paintButtons draws the labels.
    for (BaseButton button : mButtons) {
      if (button != null) {
        g.setColor(button.isPressed() ? Color.ORANGE : button.isMouseOver() ? Color.WHITE
            : Color.GRAY);
        button.paintRoundFrame(g);
      }
    }
    g.setColor(Color.WHITE);
    paintButtons(g);
  }
}
