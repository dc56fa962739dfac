/*
 * Base class for game applets, built on a fixed-rate game loop with double-buffered drawing. init
 * builds the off-screen image, the sound players, the request queues and the mouse, key and focus
 * listeners, then calls myInit and reset. start launches a thread that runs run(). Listener
 * callbacks only raise flags such as pause, reset and sound toggles, and the loop applies them at
 * the top of each frame. The loop then calls inputProc, myRun, soundProc and the shake step, and
 * paint draws into the off-screen image through myPaint or paintPause before copying it to the
 * screen at the shake offset. Subclasses customise behaviour through the protected my* and *Proc
 * hooks.
 */
package jp.ne.valrevex.util.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import javax.swing.JApplet;

import jp.ne.valrevex.util.GraphicsFuncs;
import jp.ne.valrevex.util.I18N;
import jp.ne.valrevex.util.RandomTool;
import jp.ne.valrevex.util.image.ImageLoader;
import jp.ne.valrevex.util.sound.BgmPlayer;
import jp.ne.valrevex.util.sound.SoundPlayer;

/**
 * ゲームを作成する土台となるクラス
 * 
 */
@SuppressWarnings("serial")
public class BaseApplet extends JApplet implements Runnable {
  /**
   * Static, so every instance shares one value and the latest init call sets it from the applet's
   * size.
   */
  public static int sViewWidth;
  public static int sViewHeight;

  /**
   * Resource bundle base name for the system messages; FOCUS_LOST, SOUND_ON, SOUND_OFF, BGM_ON and
   * BGM_OFF are read from it.
   */
  private static final String STATE_MESSAGE_RES =
      "jp.ne.valrevex.util.resource.message.state_message";

  // キー
  protected int[] mKeys = {KeyEvent.VK_I, KeyEvent.VK_K, KeyEvent.VK_J, KeyEvent.VK_L,
      KeyEvent.VK_Z, KeyEvent.VK_X};
  /**
   * systemKeyPressed checks this key before gameKeyPressed runs, so a game key reassigned here
   * never reaches the game handler.
   */
  private int mPauseKey = KeyEvent.VK_P;
  private int mResetKey = KeyEvent.VK_R;

  // 振動
  private boolean mIsShake;
  /**
   * Added to the image position in paint; setScreenShake(false) sets both back to 0.
   */
  private int mScreenOffsetX, mScreenOffsetY;
  /**
   * Amplitude in pixels and remaining shake steps; a step count of -1 never counts down, so the
   * shake ends only when the amplitude reaches 0 or setScreenShake(false) is called.
   */
  private int mShakeAmp, mShakeNum;
  private int mShakeType;
  /**
   * Types 0 to 2 lose one pixel of amplitude per step; types 3 to 5 keep a constant amplitude.
   */
  public static final int TYPE_SHAKE_HORIZONTAL_DAMPING = 0;
  public static final int TYPE_SHAKE_VERTICAL_DAMPING = 1;
  public static final int TYPE_SHAKE_VERTICAL_HORIZONTAL_DAMPING = 2;
  public static final int TYPE_SHAKE_HORIZONTAL = 3;
  public static final int TYPE_SHAKE_VERTICAL = 4;
  public static final int TYPE_SHAKE_VERTICAL_HORIZONTAL = 5;

  // システムメッセージ
  private int mSystemMessageCount;
  /**
   * paint increments the counter once per call, not once per loop frame, and clears it after it
   * passes the maximum of 120.
   */
  private String mSystemMessage;
  private final int SYSTEM_MESSAGE_COUNT_MAX = 120;

  // ボタンの配列最大数
  public static final int BUTTON_MAX = 20;

  // ポーズ関係
  private boolean mIsPause;
  /**
   * Set by event handlers and consumed at the top of the run loop, so pause and reset take effect
   * between frames rather than in the middle of one.
   */
  private boolean mIsPauseSwitched;
  private boolean mIsResetSwitched;
  // フォーカスを失ったときにポーズ状態だったかどうかをチェックするフラグ
  private boolean mIsPauseBeforeFocusLost;

  // 描画
  private boolean mDoPaint;

  // フォーカスを取得しているかどうか
  private boolean mIsFocused;

  // 背景描画関係
  private boolean mIsRepaintAllBackground;

  // フォーカスを失ったときにポーズするかどうか
  private boolean mIsPauseWhenLostFocus;

  // 実行Fps関係
  private double mRunMspf = 1000.0 / 30.0;

  // サウンド関係
  private boolean mIsSoundSwitched;
  /**
   * Toggle requests from F4 and F5; the loop flips the player state and then clears the flag.
   */
  private boolean mIsBgmSwitched;

  // ボタンのMouseOver検知の有効無効
  private boolean mIsButtonMouseOverEnabled;

  // マウス関係
  // マウスがクリックされていて離されていないかどうか
  protected boolean mIsMousePressed;
  // マウスがドラッグされているかどうか
  protected boolean mIsMouseDragged;
  // マウスのクリックされたポイント
  protected ArrayList<Point> mMousePressedPointList;

  // application で動作するかどうかのフラグ
  protected boolean mIsApplication;

  // マウスのx,y座標
  protected int mMouseX, mMouseY;
  // 直前のマウスのx,y座標
  protected int mMouseXPrev, mMouseYPrev;

  // クリックされた座標
  protected int mMousePressedX, mMousePressedY;

  // 時間
  protected int mCount;

  /**
   * Background music player; it is paused and resumed by the pause toggle and the F5 toggle, and
   * stopped by reset and quit.
   */
  protected BgmPlayer mBgmPlayer;

  // システムのメッセージ
  protected I18N mI18NSystem;

  // 乱数
  protected RandomTool mRandom;

  // フォーカスを失ったときに表示するメッセージ
  protected String mFocusLostMessage;

  // ボタンの配列
  protected BaseButton[] mButtons;

  /**
   * 初期化処理
   */
  public void init() {
    // Size is read once here; the off-screen buffer created below keeps this size.
    Dimension d = getSize();
    sViewWidth = d.width;
    sViewHeight = d.height;
    mOffI = createImage(d.width, d.height);

    // The players and queues must exist before reset() is called at the end of init, because reset
    // clears and stops them.
    mBgmPlayer = new BgmPlayer();
    mSoundPlayer = new SoundPlayer();
    mRandom = new RandomTool();
    mMousePressedPointList = new ArrayList<Point>();

    mButtons = new BaseButton[BUTTON_MAX];
    mPlaySounds = new ArrayList<String>();
    mPlaySingleSounds = new ArrayList<String>();
    mPlayLoopSounds = new ArrayList<String>();
    mPlaySingleLoopSounds = new ArrayList<String>();
    mStopSounds = new ArrayList<String>();
    mPlayNoContSounds = new HashMap<String, Integer>();

    mIsRepaintAllBackground = true;
    mScreenOffsetY = 0;
    mScreenOffsetX = 0;
    mShakeAmp = 0;
    mShakeNum = 0;
    mIsShake = false;

    // マウス関係のリスナーを設置
    addMouseListener(new MouseAdapter() {
      // While unfocused, the first click only claims focus and is swallowed; myMousePressed does
      // not see it.
      public void mousePressed(MouseEvent me) {
        if (!mIsFocused) {
          KeyboardFocusManager.getCurrentKeyboardFocusManager().clearGlobalFocusOwner();
          requestFocusInWindow();
          return;
        }
        myMousePressed(me);
      }

      // Every registered button loses its pressed state before the subclass handler runs.
      public void mouseReleased(MouseEvent me) {
        for (int i = mButtons.length - 1; 0 <= i; i--) {
          if (mButtons[i] != null) {
            mButtons[i].setPressed(false);
          }
        }
        myMouseReleased(me);
      }
    });
    addMouseMotionListener(new MouseMotionAdapter() {
      public void mouseDragged(MouseEvent me) {
        myMouseDragged(me);
      }

      // Hover state is updated only when enabled, for every button under the pointer, using isHit
      // with its third argument false.
      public void mouseMoved(MouseEvent me) {
        if (mIsButtonMouseOverEnabled) {
          // ボタンの判定
          for (int i = mButtons.length - 1; 0 <= i; i--) {
            if (mButtons[i] != null) {
              mButtons[i].setMouseOver(mButtons[i].isHit(me.getX(), me.getY(), false));
            }
          }
        }
        myMouseMoved(me);
      }
    });

    // キーリスナーを設置
    addKeyListener(new KeyAdapter() {
      // System keys are consumed here; gameKeyPressed runs only for keys that systemKeyPressed
      // rejects.
      public void keyPressed(KeyEvent ke) {
        if (systemKeyPressed(ke))
          return;
        gameKeyPressed(ke);
      }

      public void keyReleased(KeyEvent ke) {
        gameKeyReleased(ke);
      }
    });

    // フォーカスリスナーを設置
    addFocusListener(new FocusAdapter() {
      // With pause-on-focus-loss on, the game is unpaused only if focus loss caused the pause. If
      // the user had already paused, mIsPauseBeforeFocusLost is true and the game stays paused.
      public void focusGained(FocusEvent fe) {
        if (mIsPauseWhenLostFocus) {
          if (mIsPause && !mIsPauseBeforeFocusLost) {
            mIsPauseSwitched = true;
          }
          mIsPauseBeforeFocusLost = false;
        }
        setRepaintAllBackground(true);
        mIsFocused = true;
        repaint();
      }

      // Records whether the game was already paused; if not, requests a pause. Held buttons are
      // released because their release event may never arrive.
      public void focusLost(FocusEvent fe) {
        mIsFocused = false;
        if (mIsPauseWhenLostFocus) {
          if (mIsPause) {
            mIsPauseBeforeFocusLost = true;
          } else {
            mIsPauseSwitched = true;
          }
        }
        for (int i = mButtons.length - 1; 0 <= i; i--) {
          if (mButtons[i] != null) {
            mButtons[i].setPressed(false);
          }
        }
        repaint();
      }
    });

    // ロカールの設定
    if (Locale.getDefault().getLanguage().equals("ja")) {
      I18N.setLocale(new Locale("ja", "JP"));
    } else if (Locale.getDefault().getLanguage().equals("en")) {
      I18N.setLocale(new Locale("en", "US"));
    } else {
      I18N.setLocale(Locale.getDefault());
    }
    // The locale must be set before this bundle is loaded.
    mI18NSystem = new I18N(STATE_MESSAGE_RES);
    mFocusLostMessage = mI18NSystem.getMessage("FOCUS_LOST");

    // Registers this applet with the image loader so that later image loads can use it.
    ImageLoader.getInstance().setApplet(this);


    // myInit runs after all infrastructure exists, and the following reset() call then runs
    // myReset after it.
    myInit();
    reset();
  }

  /**
   * 独自の初期化処理
   */
  protected void myInit() {
  }

  /**
   * ボタンのMouseOver検知を有効/無効にする
   * 
   * @param f 有効/無効
   */
  public void setButtonMouseOverEnable(boolean f) {
    mIsButtonMouseOverEnabled = f;
  }

  /**
   * ボタンのMouseOver検知が有効か無効かを返す
   * 
   * @return 検知の有効/無効
   */
  public boolean isButtonMouseOverEnabled() {
    return mIsButtonMouseOverEnabled;
  }

  /**
   * ボタンを追加する
   * 
   * @param button 追加するボタン
   * @return 正常に追加できたかどうか
   */
  public boolean addButton(BaseButton button) {
    // Removing first prevents duplicates. A button that was already present is re-added to the
    // lowest free slot, which can change its hit priority. Returns false when all 20 slots are
    // full.
    removeButton(button);
    for (int i = 0; i < mButtons.length; i++) {
      if (mButtons[i] == null) {
        mButtons[i] = button;
        return true;
      }
    }
    return false;
  }

  /**
   * ボタンを配列から取り除く ボタンは消えないが、判定処理が行われなくなる
   * 
   * @param button 取り除くボタン
   */
  public void removeButton(BaseButton button) {
    for (int i = 0; i < mButtons.length; i++) {
      if (mButtons[i] == button) {
        mButtons[i] = null;
      }
    }
  }

  /**
   * ボタンを全て取り除く
   */
  public void removeAllButtons() {
    for (int i = 0; i < mButtons.length; i++) {
      mButtons[i] = null;
    }
  }

  /**
   * ボタンが押されているかどうかを取得する
   * 
   * @param x X座標
   * @param y Y座標
   * @return 押されているボタン
   */
  public BaseButton isButtonHit(int x, int y) {
    // Scans from the highest slot down, so among overlapping buttons the one in the higher slot
    // wins. Returns null when none is hit.
    for (int i = mButtons.length - 1; 0 <= i; i--) {
      if (mButtons[i] != null && mButtons[i].isHit(x, y)) {
        return mButtons[i];
      }
    }
    return null;
  }

  /**
   * メインループの前に走る処理
   */
  protected void initBeforeLoop() {
  }

  /**
   * 走るFpsを変更する
   * 
   * @param fps Fps
   */
  protected void setRunFps(int fps) {
    // For example, 60 fps gives 1000/60 ≈ 16.67 ms per frame as the loop's pacing target.
    mRunMspf = 1000.0 / fps;
  }

  /**
   * ゲームのリセット
   */
  public void reset() {
    // 時間
    mCount = 0;

    // クリック間フラグを解除
    mIsMousePressed = false;
    // Only reset clears the pressed-point list in this class, so points accumulate across presses
    // until then.
    mIsMouseDragged = false;
    mMousePressedPointList.clear();

    // サウンドを解除
    mPlaySounds.clear();
    mPlaySingleSounds.clear();
    mPlayLoopSounds.clear();
    mPlaySingleLoopSounds.clear();
    mStopSounds.clear();
    mPlayNoContSounds.clear();

    // BGMを止める
    mBgmPlayer.stopAll();
    // リピート回数を初期化
    mBgmPlayer.reset();

    // サウンドをストップ
    mSoundPlayer.stopAll();

    // A reset while paused requests an unpause, which the loop then applies.
    if (mIsPause) {
      mIsPauseSwitched = true;
    }

    // Subclass state is reset last, after all sounds and input state are cleared.
    myReset();
  }

  /**
   * リセット処理
   */
  protected void myReset() {
  }

  /**
   * マウス時の処理
   * 
   * @param me マウス入力
   */
  public void myMousePressed(MouseEvent me) {
    // The press point is stored both as the current position and as the press origin, so the first
    // drag delta is measured from here.
    mMouseX = mMousePressedX = me.getX();
    mMouseY = mMousePressedY = me.getY();

    mIsMousePressed = true;

    // マウスの座標を保存
    mMousePressedPointList.add(new Point(mMouseX, mMouseY));
  }

  /**
   * マウス離したときの処理
   * 
   * @param me マウス入力
   */
  public void myMouseReleased(MouseEvent me) {
    mIsMousePressed = false;
    mIsMouseDragged = false;
  }

  /**
   * マウスドラッグ時の処理
   * 
   * @param me マウス入力
   */
  public void myMouseDragged(MouseEvent me) {
    // Saving the previous position before updating lets subclasses compute the drag step as
    // mMouseX - mMouseXPrev.
    mMouseXPrev = mMouseX;
    mMouseYPrev = mMouseY;

    mMouseX = me.getX();
    mMouseY = me.getY();

    mIsMouseDragged = true;
  }

  /**
   * マウス移動時の処理
   * 
   * @param me マウス入力
   */
  public void myMouseMoved(MouseEvent me) {
    // 必要に応じてオーバーライドすること
  }

  /**
   * システムキー入力の処理
   * 
   * @param ke キー入力
   * @return システムキー入力だったかどうか
   */
  protected boolean systemKeyPressed(KeyEvent ke) {
    // Returns true for Escape, the pause and reset keys, F4 and F5. Every action except Escape
    // only sets a flag for the loop.
    int keyCode = ke.getKeyCode();

    // Escape calls quit directly on the event thread, which stops the loop and, in application
    // mode, exits the JVM.
    if (keyCode == KeyEvent.VK_ESCAPE) {
      // アプリ終了
      quit();
    } else if (keyCode == mPauseKey) {
      // ポーズ
      mIsPauseSwitched = true;
    } else if (keyCode == mResetKey) {
      // リセット (the loop applies it between frames)
      mIsResetSwitched = true;
    } else if (keyCode == KeyEvent.VK_F4) {
      // Repeated F4 presses before the loop runs collapse into a single toggle.
      if (!mIsSoundSwitched) {
        // サウンドのオンオフ
        mIsSoundSwitched = true;
      }
    } else if (keyCode == KeyEvent.VK_F5) {
      if (!mIsBgmSwitched) {
        // BGMのオンオフ
        mIsBgmSwitched = true;
      }
    } else {
      // システムキーでない場合はfalseを返す
      return false;
    }

    return true;
  }

  /**
   * ゲーム内のキー入力処理
   * 
   * @param ke キー入力
   * @return 処理したかどうか
   */
  protected boolean gameKeyPressed(KeyEvent ke) {
    // 必要に応じてオーバーライドすること
    return false;
  }

  /**
   * ゲーム内のキー離し処理
   * 
   * @param ke キー入力
   * @return 処理したかどうか
   */
  protected boolean gameKeyReleased(KeyEvent ke) {
    // 必要に応じてオーバーライドすること
    return false;
  }

  /**
   * メイン処理
   */
  public void run() {
    // Clearing the global focus owner first lets this applet take keyboard focus when the loop
    // starts.
    KeyboardFocusManager.getCurrentKeyboardFocusManager().clearGlobalFocusOwner();
    requestFocusInWindow();

    // 初期処理
    initBeforeLoop();

    // Paintを有効に変更
    mDoPaint = true;

    // フレーム開始時間
    long frameStartTime = System.currentTimeMillis();

    // The loop ends when stop() replaces mThread or quit() clears mIsRunning.
    Thread thread = Thread.currentThread();
    while (thread == mThread && mIsRunning) {
      // Reset is applied before the pause toggle. A reset while paused sets mIsPauseSwitched, so
      // the same iteration also unpauses.
      if (mIsResetSwitched) {
        mIsResetSwitched = false;
        reset();
      }
      // Pausing stops all effects and pauses the BGM; unpausing resumes the BGM. Both cases force
      // a full background repaint.
      if (mIsPauseSwitched) {
        mIsPause = !mIsPause;
        mIsPauseSwitched = false;
        if (isPause()) {
          mSoundPlayer.stopAll();
          mBgmPlayer.pause();
        } else {
          mBgmPlayer.play();
        }
        setRepaintAllBackground(true);
      }

      // サウンドのON/OFF
      if (mIsSoundSwitched) {
        // Turning sound off also stops anything still playing; each toggle shows a localized
        // system message.
        mSoundPlayer.setPlayable(!mSoundPlayer.isPlayable());
        if (mSoundPlayer.isPlayable()) {
          setSystemMessage(mI18NSystem.getMessage("SOUND_ON"));
        } else {
          mSoundPlayer.stopAll();
          setSystemMessage(mI18NSystem.getMessage("SOUND_OFF"));
        }
        mIsSoundSwitched = false;
      }
      // BGMのON/OFF
      if (mIsBgmSwitched) {
        mBgmPlayer.setPlayable(!mBgmPlayer.isPlayable());
        if (mBgmPlayer.isPlayable()) {
          mBgmPlayer.play();
          setSystemMessage(mI18NSystem.getMessage("BGM_ON"));
        } else {
          mBgmPlayer.pause();
          setSystemMessage(mI18NSystem.getMessage("BGM_OFF"));
        }
        mIsBgmSwitched = false;
      }

      // ポーズ中
      if (mIsPause) {
        // While paused the loop polls every 50 ms. mCount does not advance and queued sounds are
        // not played. frameStartTime is not updated, so the first frame after unpausing skips its
        // sleep.
        sleep(50);
        pauseProc();
        repaint();
        continue;
      }


      // mCount drives the shake step parity and the playNoContSound intervals.
      mCount++;

      // キーが押されている時の処理
      inputProc();

      // 独自処理の呼び出し
      myRun();

      // Runs after myRun, so sounds queued during myRun play in the same iteration.
      soundProc();

      // 画面のゆれ
      if (mIsShake && mCount % 2 == 0) {
        // A shake step happens on every second frame. With damping and amplitude 15, the offsets
        // go ±14, ±13 … ±1, and the fifteenth step reaches 0 and stops the shake.
        if (mShakeType == TYPE_SHAKE_HORIZONTAL_DAMPING
            || mShakeType == TYPE_SHAKE_VERTICAL_DAMPING
            || mShakeType == TYPE_SHAKE_VERTICAL_HORIZONTAL_DAMPING) {
          mShakeAmp--;
        }
        if (mShakeAmp == 0) {
          setScreenShake(false);
        } else {
          // The offset alternates sign each step: a negative offset becomes +amp, anything else
          // becomes -amp.
          if (mShakeType == TYPE_SHAKE_HORIZONTAL || mShakeType == TYPE_SHAKE_HORIZONTAL_DAMPING) {
            // 横揺れのみ
            mScreenOffsetX = (mScreenOffsetX < 0 ? 1 : -1) * mShakeAmp;
          } else if (mShakeType == TYPE_SHAKE_VERTICAL
              || mShakeType == TYPE_SHAKE_VERTICAL_DAMPING) {
            // 縦揺れのみ
            mScreenOffsetY = (mScreenOffsetY < 0 ? 1 : -1) * mShakeAmp;
          } else if (mShakeType == TYPE_SHAKE_VERTICAL_HORIZONTAL
              || mShakeType == TYPE_SHAKE_VERTICAL_HORIZONTAL_DAMPING) {
            // 縦横揺れ
            double dxy[][] = {{0.7, -0.7}, {1, 0}, {-0.7, 0.7}, {0, -1}, {0.7, 0.7}, {-1, 0},
                {0, 1}, {-0.7, -0.7}};
            // Steps happen only on even mCount, so only indices 0, 2, 4 and 6 are used. With
            // amplitude 10 the offsets cycle through (7,-7), (-7,7), (7,7) and (0,10).
            int dxyIndex = mCount % dxy.length;
            mScreenOffsetX = (int) (dxy[dxyIndex][0] * mShakeAmp);
            mScreenOffsetY = (int) (dxy[dxyIndex][1] * mShakeAmp);
          }
        }
        // A count of -1 is skipped here, so only positive counts end the shake after that many
        // steps.
        if (0 < mShakeNum) {
          mShakeNum--;
          if (mShakeNum == 0) {
            setScreenShake(false);
          }
        }
      }

      // 描画処理の呼び出し
      repaint();

      // 次の処理が設定したFps数に近づいていなかったらスリープ
      long frameEndTime = System.currentTimeMillis();
      // Sleeps away the rest of the frame budget. At 30 fps, a 10 ms frame sleeps 23 ms, because
      // the fraction is truncated. An overrunning frame does not sleep and is not made up later.
      if (frameEndTime - frameStartTime < mRunMspf) {
        sleep(mRunMspf - (frameEndTime - frameStartTime));
      }
      // 次のフレーム開始時間
      frameStartTime = System.currentTimeMillis();

    }
    // 画像の領域を開放
    repaint();
    // Frees the off-screen image's resources after the final repaint request.
    if (mOffI != null) {
      mOffI.flush();
    }
  }

  /**
   * 毎回走る処理
   */
  protected void myRun() {
  }

  /**
   * キーが押された時の処理
   */
  protected void inputProc() {
  }

  /**
   * ポーズのフラグを返す
   * 
   * @return ポーズかどうか
   */
  public boolean isPause() {
    return mIsPause;
  }

  /**
   * ポーズ中の処理
   */
  protected void pauseProc() {
  }

  /**
   * アプリの終了処理
   */
  public void quit() {
    // Clearing this ends the loop, and paint then shows the quit screen.
    mIsRunning = false;
    mBgmPlayer.stopAll();
    mBgmPlayer.reset();
    mSoundPlayer.stopAll();

    myQuit();

    // In application mode the JVM exits here, so the code after quit() in stop() does not run.
    if (mIsApplication) {
      // アプリとして動いているときはアプリを閉じる
      System.exit(0);
    }
  }

  /**
   * 独自のアプリの終了処理
   */
  protected void myQuit() {
  }

  /**
   * 描画処理
   * 
   * @param g グラフィックス
   */
  public void paint(Graphics g) {
    // Skipped before run starts, and replaced by the quit screen once the loop has stopped.
    if (!mDoPaint) {
      return;
    }
    if (!mIsRunning) {
      paintQuit(g);
      return;
    }

    // Each frame is drawn into the off-screen image and copied once at the end. This method does
    // not clear the image, so myPaint must redraw its own background.
    Graphics2D offG = (Graphics2D) mOffI.getGraphics();

    if (mIsPause) {
      // ポーズ中
      paintPause(offG);
    } else {
      // 独自の画面描画
      myPaint(offG);
    }

    // The message stays up while the counter is between 1 and 120 paint calls.
    if (0 < mSystemMessageCount) {
      offG.setFont(new Font("Serif", Font.BOLD, 16));
      GraphicsFuncs.drawRoundedString(offG, mSystemMessage, 5, 24, Color.YELLOW, Color.BLACK);
      mSystemMessageCount++;
      if (SYSTEM_MESSAGE_COUNT_MAX < mSystemMessageCount) {
        mSystemMessageCount = 0;
      }
    }

    // フォーカスを失っていたら
    if (!mIsFocused && !mIsPauseWhenLostFocus) {
      offG.setFont(new Font("Serif", Font.BOLD, 16));
      FontMetrics fm = offG.getFontMetrics();
      final int offset = 2;
      int width = fm.stringWidth(mFocusLostMessage) + offset + offset;
      int height = fm.getHeight() + offset + offset;

      offG.setColor(new Color(0, 0, 0, 180));
      offG.fillRect(0, 0, width, height);
      offG.setColor(Color.YELLOW);
      GraphicsFuncs.drawCenteringString(offG, mFocusLostMessage, width / 2, height / 2);
      offG.drawLine(0, height - offset - 1, width - 1, height - offset - 1);
    }

    offG.dispose();
    g.drawImage(mOffI, mScreenOffsetX, mScreenOffsetY, this);
  }

  /**
   * 独自の画面描画
   * 
   * @param g グラフィックス
   */
  protected void myPaint(Graphics2D g) {
  }

  /**
   * ポーズ中の画面を描画
   * 
   * @param g Graphics
   */
  protected void paintPause(Graphics g) {
    // Drawing is skipped while a toggle is pending, so the pause screen does not flash during an
    // unpause request.
    if (mIsPauseSwitched) {
      return;
    }

    Dimension d = getSize();
    // In pause-on-focus-loss mode the screen is blanked; otherwise the text overlays the last game
    // frame.
    if (mIsPauseWhenLostFocus) {
      g.setColor(Color.BLACK);
      g.fillRect(0, 0, d.width, d.height);
    }

    g.setColor(Color.white);
    g.setFont(new Font("Serif", Font.BOLD, 32));
    String message = mIsPauseWhenLostFocus && !mIsFocused ? mFocusLostMessage : "Pause";

    FontMetrics fm = g.getFontMetrics();
    g.setColor(Color.black);
    // The text is drawn three times: a black shadow offset by +2, a white highlight offset by -1,
    // and orange on top.
    g.drawString(message, ((d.width - fm.stringWidth(message)) / 2) + 2,
        (d.height / 2) + fm.getDescent() + 2);
    g.setColor(Color.white);
    g.drawString(message, ((d.width - fm.stringWidth(message)) / 2) - 1,
        (d.height / 2) + fm.getDescent() - 1);
    g.setColor(new Color(255, 140, 0));
    g.drawString(message, (d.width - fm.stringWidth(message)) / 2, (d.height / 2) + fm.getDescent());
  }

  /**
   * 終了画面の描画
   */
  protected void paintQuit(Graphics g) {
    Dimension d = getSize();
    // Draws 3-pixel bands spreading from the vertical centre, each 3 levels darker than the last
    // and clamped at 0. A width of 400 gives 69 band pairs, from 255 down to 51.
    int R = 255;
    for (int i = 0; i <= d.width / 2 + 6; i += 3) {
      g.setColor(new Color(R, R, R));
      g.fillRect(0, (d.height / 2) + i + 3, d.width, 3);
      g.fillRect(0, (d.height / 2) - i, d.width, 3);
      R -= 3;
      if (R < 0) {
        R = 0;
      }
    }
    g.setFont(new Font("Serif", Font.BOLD, 26));
    final String message = "See you again!";
    FontMetrics fm = g.getFontMetrics();
    g.setColor(Color.red);
    g.drawString(message, (d.width - fm.stringWidth(message)) / 2, (d.height / 2) + fm.getDescent());
  }

  /**
   * ボタンの描画
   * 
   * @param g グラフィックス
   */
  protected void paintButtons(Graphics2D g) {
    // Drawn from the highest slot down, so slot 0 is painted last.
    for (int i = mButtons.length - 1; 0 <= i; i--) {
      if (mButtons[i] != null) {
        mButtons[i].paint(g);
      }
    }
  }

  /**
   * システムメッセージを設定する
   * 
   * @param message メッセージ
   */
  protected void setSystemMessage(String message) {
    // Starting the counter at 1 makes paint show the message and count it up.
    mSystemMessage = message;
    mSystemMessageCount = 1;
  }

  /**
   * 背景を毎回再描画するかどうかを設定する
   * 
   * @param f 再描画するかどうか
   */
  public void setRepaintAllBackground(boolean f) {
    // Only stored here; the focus and pause handlers set it to true, and subclasses read it
    // through isRepaintAllBackground.
    mIsRepaintAllBackground = f;
  }

  /**
   * 背景を毎回再描画するかどうかを返す
   * 
   * @return 再描画するかどうか
   */
  public boolean isRepaintAllBackground() {
    return mIsRepaintAllBackground;
  }

  /**
   * フォーカスを失ったときにポーズするかどうかを設定する
   * 
   * @param f ポーズするかどうか
   */
  public void setPauseWhenLostFocus(boolean f) {
    mIsPauseWhenLostFocus = f;
  }

  public BgmPlayer getBgmPlayer() {
    return mBgmPlayer;
  }

  public SoundPlayer getSoundPlayer() {
    return mSoundPlayer;
  }

  /**
   * 音をリストから読み込む
   * 
   * @param listFilename ファイルのリストファイル
   * @param baseDirname 音のファイルまでのベースになるディレクトリ名
   * @return 読み込めたかどうか
   */
  public boolean loadSoundsFromList(String listFilename, String baseDirname) {
    // Delegates to the sound player, which reports whether loading succeeded.
    return mSoundPlayer.loadFromList(listFilename, baseDirname);
  }

  /**
   * 音をプリロードする
   */
  public void soundPreload() {
    // Delegates preloading to the sound player.
    mSoundPlayer.preload();
  }

  /**
   * サウンドを再生するリストに入れる (1フレームが経過したあと再生される)
   * 
   * @param name サウンド名
   */
  public void playSound(String name) {
    // Duplicate requests within one frame play only once.
    if (!mPlaySounds.contains(name)) {
      mPlaySounds.add(name);
    }
  }

  /**
   * サウンドを1つのみ再生するリストに入れる(1フレームが経過したあと再生される)
   * 
   * @param name サウンド名
   */
  public void playSingleSound(String name) {
    // soundProc plays this list with the same call as the plain list; only the separate queue
    // differs.
    if (!mPlaySingleSounds.contains(name)) {
      mPlaySingleSounds.add(name);
    }
  }

  /**
   * サウンドをすぐに再生する(再生リストに入れない)
   * 
   * @param name サウンド名
   */
  public void playSoundImmediately(String name) {
    // Bypasses the queue, so the sound plays even while the game is paused.
    mSoundPlayer.play(name);
  }

  /**
   * サウンドを再生するリストに入れる (1フレームが経過したあと再生される)
   * 
   * @param name サウンド名
   * @param isLoop ループさせるか
   */
  public void playSound(String name, boolean isLoop) {
    if (isLoop) {
      if (!mPlayLoopSounds.contains(name)) {
        mPlayLoopSounds.add(name);
      }
    } else {
      playSound(name);
    }
  }

  /**
   * サウンドを1つだけ再生するリストに入れる(1フレームが経過したあと再生される)
   * 
   * @param name サウンド名
   * @param isLoop ループさせるか
   */
  public void playSingleSound(String name, boolean isLoop) {
    if (isLoop) {
      if (!mPlaySingleLoopSounds.contains(name)) {
        mPlaySingleLoopSounds.add(name);
      }
    } else {
      playSingleSound(name);
    }
  }

  /**
   * サウンドを止めるリストに入れる (1フレームが経過したあと止められる)
   * 
   * @param name サウンド名
   */
  public void stopSound(String name) {
    if (!mStopSounds.contains(name)) {
      mStopSounds.add(name);
    }
  }

  /**
   * サウンドを間隔指定で再生する
   * 
   * @param name サウンド名
   * @param dCount 連続して鳴らしたくない間隔
   */
  public void playNoContSound(String name, int dCount) {
    // The sound is suppressed if it last played within dCount frames. With dCount 10 and a last
    // play at 100, a call at 105 is skipped and a call at 111 plays. A skipped call does not
    // update the stored frame.
    if (mPlayNoContSounds.containsKey(name)) {
      int count = mPlayNoContSounds.get(name).intValue();
      if (mCount - dCount <= count && count <= mCount) {
        return;
      }
    }
    mPlayNoContSounds.put(name, mCount);

    // 再生
    playSound(name);
  }

  /**
   * サウンドを止める プレイ系のリストを全削除する
   */
  public void stopAllSounds() {
    // Clears the queues but not the interval history in mPlayNoContSounds.
    mPlaySounds.clear();
    mPlaySingleSounds.clear();
    mPlayLoopSounds.clear();
    mPlaySingleLoopSounds.clear();
    mStopSounds.clear();
    mSoundPlayer.stopAll();
  }

  /**
   * サウンドの処理
   */
  private final void soundProc() {
    // The play queues are processed before the stop queue, so a stop requested in the same frame
    // as a play ends that sound. Each queue is walked from its end.
    for (int i = mPlaySounds.size() - 1; 0 <= i; i--) {
      mSoundPlayer.play(mPlaySounds.get(i));
    }
    mPlaySounds.clear();
    for (int i = mPlaySingleSounds.size() - 1; 0 <= i; i--) {
      mSoundPlayer.play(mPlaySingleSounds.get(i));
    }
    mPlaySingleSounds.clear();
    for (int i = mPlayLoopSounds.size() - 1; 0 <= i; i--) {
      mSoundPlayer.play(mPlayLoopSounds.get(i), true);
    }
    mPlayLoopSounds.clear();
    for (int i = mPlaySingleLoopSounds.size() - 1; 0 <= i; i--) {
      mSoundPlayer.play(mPlaySingleLoopSounds.get(i), true);
    }
    mPlaySingleLoopSounds.clear();
    for (int i = mStopSounds.size() - 1; 0 <= i; i--) {
      mSoundPlayer.stop(mStopSounds.get(i));
    }
    mStopSounds.clear();
  }

  /**
   * 画面を振動させるかどうかを設定する
   * 
   * @param f 振動するかどうか
   * @param type 振動の種類
   * @param num 振動回数
   * @param amp 振幅
   */
  public final void setScreenShake(boolean f, int type, int num, int amp) {
    // Turning the shake off zeroes the offsets and counters; the type is stored in both cases.
    if (f) {
      mShakeNum = num;
      mShakeAmp = amp;
    } else {
      mScreenOffsetY = 0;
      mScreenOffsetX = 0;
      mShakeNum = 0;
      mShakeAmp = 0;
    }
    mIsShake = f;
    mShakeType = type;
  }

  /**
   * 画面を振動させるかどうかを設定する
   * 
   * @param f 振動するかどうか
   * @param type 振動の種類
   * @param num 振動回数
   */
  public final void setScreenShake(boolean f, int type, int num) {
    // Uses a default amplitude of 15.
    setScreenShake(f, type, num, 15);
  }

  /**
   * 画面を振動させるかどうかを設定する
   * 
   * @param f 振動するかどうか
   * @param type 振動の種類
   */
  public final void setScreenShake(boolean f, int type) {
    // A step count of -1 means the shake is not limited by steps.
    setScreenShake(f, type, -1, 15);
  }

  /**
   * 画面を振動させるかどうかを設定する
   * 
   * @param f 振動するかどうか
   */
  public final void setScreenShake(boolean f) {
    // Damping horizontal shake, so it ends after its amplitude decays from 15.
    setScreenShake(f, TYPE_SHAKE_HORIZONTAL_DAMPING, -1, 15);
  }

  /**
   * mKeysの指定のキーコードを変更する
   * 
   * @param num キータイプ
   * @param key 変更するキー
   */
  public final void setKey(int num, int key) {
    // Indexes 0 to 5 are read as up, down, left, right, decide and cancel by the isXKey methods.
    mKeys[num] = key;
  }

  /**
   * ポーズキーを設定する
   * 
   * @param key 変更するキー
   */
  public final void setPauseKey(int key) {
    mPauseKey = key;
  }

  /**
   * リセットキーを設定する
   * 
   * @param key 変更するキー
   */
  public final void setResetKey(int key) {
    mResetKey = key;
  }

  /**
   * mKeysの指定のキーコードを取得する
   * 
   * @param num キータイプ
   */
  public final int getKey(int num) {
    return mKeys[num];
  }

  /**
   * 決定キーが押されたかどうかを返す
   * 
   * @param c 判定するキーコード
   * @return 押されたかどうか
   */
  public boolean isDecideKey(int c) {
    // Decide also accepts Space; the direction checks also accept the arrow keys; cancel accepts
    // only its mapped key.
    if (c == mKeys[4] || c == KeyEvent.VK_SPACE) {
      return true;
    }
    return false;
  }

  /**
   * キャンセルキーが押されたかどうかを返す
   * 
   * @param c 判定するキーコード
   * @return 押されたかどうか
   */
  public boolean isCancelKey(int c) {
    if (c == mKeys[5]) {
      return true;
    }
    return false;
  }

  /**
   * ↑キーが押されたかどうかを返す
   * 
   * @param c 判定するキーコード
   * @return 押されたかどうか
   */
  public boolean isUpKey(int c) {
    if (c == KeyEvent.VK_UP || c == mKeys[0]) {
      return true;
    }
    return false;
  }

  /**
   * ↓キーが押されたかどうかを返す
   * 
   * @param c 判定するキーコード
   * @return 押されたかどうか
   */
  public boolean isDownKey(int c) {
    if (c == KeyEvent.VK_DOWN || c == mKeys[1]) {
      return true;
    }
    return false;
  }

  /**
   * ←キーが押されたかどうかを返す
   * 
   * @param c 判定するキーコード
   * @return 押されたかどうか
   */
  public boolean isLeftKey(int c) {
    if (c == KeyEvent.VK_LEFT || c == mKeys[2]) {
      return true;
    }
    return false;
  }

  /**
   * →キーが押されたかどうかを返す
   * 
   * @param c 判定するキーコード
   * @return 押されたかどうか
   */
  public boolean isRightKey(int c) {
    if (c == KeyEvent.VK_RIGHT || c == mKeys[3]) {
      return true;
    }
    return false;
  }

  /**
   * スレッドの開始
   */
  public void start() {
    // Starts a thread only when none exists; stop() clears mThread so that a later start can
    // launch a new one.
    if (mThread == null) {
      mIsRunning = true;
      mThread = new Thread(this);
      mThread.start();
    }
  }

  /**
   * スレッドの停止
   */
  public void stop() {
    // Nulling mThread makes the running loop's thread check fail.
    quit();
    mThread = null;
    if (mIsApplication) {
      // アプリとして動いているときはアプリを閉じる
      System.exit(0);
    }
  }

  /**
   * スリープ処理
   * 
   * @param time スリープする時間
   */
  protected final void sleep(double time) {
    try {
      // The delay is truncated to whole milliseconds, and an interrupt simply ends the sleep
      // early.
      Thread.sleep((int) time);
    } catch (InterruptedException ie) {
    }
  }

  /** ゲームの稼働処理スレッド */
  private boolean mIsRunning;
  /**
   * Off-screen buffer that paint draws each frame into.
   */
  private Image mOffI;
  private Thread mThread;

  /**
   * 効果音関係
   */
  private SoundPlayer mSoundPlayer;
  /**
   * Per-frame request queues, drained and cleared by soundProc and by reset.
   */
  private ArrayList<String> mPlaySounds;
  private ArrayList<String> mPlaySingleSounds;
  private ArrayList<String> mPlayLoopSounds;
  private ArrayList<String> mPlaySingleLoopSounds;
  private ArrayList<String> mStopSounds;
  private HashMap<String, Integer> mPlayNoContSounds;
}
