/*
 * Runs a BaseApplet subclass whose myRun counts frames and whose myReset counts resets made on the
 * event thread, inside a shown frame with music and effects loaded from sound/. Tests call the
 * applet's key, mouse and focus listeners directly on the event thread, then wait for frames with
 * nextFrames so the loop can apply what they did. Private state such as the system message, the
 * sound queues and the shake offsets is read by reflection. The tests cover pause and reset, the
 * F4 and F5 sound toggles, pausing on focus loss, button hits, sound queuing and six shake types.
 */
package jp.ne.valrevex.util.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.Field;
import java.util.List;

import jp.ne.valrevex.util.sound.BgmPlayerTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** BaseApplet's loop applies the keys, focus, mouse, queued sounds and screen shakes. */
public class BaseAppletTest {
  private Frame frame;
  private BaseApplet applet;
  /**
   * Counts myRun calls, which stop growing while the applet is paused.
   */
  private int frames;
  /**
   * Stays 0 when resets happen on the loop thread instead of the event thread.
   */
  private int resetsOnTheEventThread;

  @Before
  public void show() throws Exception {
    applet = new BaseApplet() {
      @Override
      protected void myRun() {
        frames++;
      }

      @Override
      protected void myReset() {
        resetsOnTheEventThread += EventQueue.isDispatchThread() ? 1 : 0;
      }
    };
    applet.setPreferredSize(new Dimension(200, 150));
    frame = new Frame();
    frame.add(applet);
    frame.pack();
    frame.setVisible(true);
    // Driven by hand in host order: init, then the sounds are loaded, then start; two frames are
    // awaited so the loop is running before any test.
    applet.init();
    applet.getBgmPlayer().loadFromList("sound/list.txt", "sound/");
    applet.loadSoundsFromList("sound/effects.txt", "sound/");
    applet.start();
    nextFrames(2);
  }

  @After
  public void close() {
    applet.stop();
    frame.dispose();
  }

  /**
   * Waits for n more frames, up to 200 times 20 ms, then 60 ms more for the frame to finish; with
   * n of 0 it only sleeps, which suits a paused loop.
   */
  private void nextFrames(int n) throws InterruptedException {
    int end = frames + n;
    for (int i = 0; i < 200 && frames < end; i++) {
      Thread.sleep(20);
    }
    Thread.sleep(60);
  }

  private void key(int code) throws Exception {
    KeyEvent e = new KeyEvent(applet, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED);
    // The listeners are called directly, so no real keyboard focus is needed.
    EventQueue.invokeAndWait(() -> {
      for (KeyListener l : applet.getKeyListeners()) {
        l.keyPressed(e);
      }
    });
  }

  private void mouse(int id, int x, int y) throws Exception {
    MouseEvent e = new MouseEvent(applet, id, 0, 0, x, y, 1, false, MouseEvent.BUTTON1);
    EventQueue.invokeAndWait(() -> {
      for (MouseListener l : applet.getMouseListeners()) {
        if (id == MouseEvent.MOUSE_PRESSED) {
          l.mousePressed(e);
        } else {
          l.mouseReleased(e);
        }
      }
    });
  }

  private void focus(boolean gained) throws Exception {
    FocusEvent e = new FocusEvent(applet,
        gained ? FocusEvent.FOCUS_GAINED : FocusEvent.FOCUS_LOST);
    EventQueue.invokeAndWait(() -> {
      for (FocusListener l : applet.getFocusListeners()) {
        if (gained) {
          l.focusGained(e);
        } else {
          l.focusLost(e);
        }
      }
    });
  }

  /**
   * Reads a field declared on BaseApplet itself, through the anonymous subclass instance.
   */
  private Object field(String name) throws Exception {
    Field f = BaseApplet.class.getDeclaredField(name);
    f.setAccessible(true);
    return f.get(applet);
  }

  @Test
  public void pauseResetAndTheSoundKeys() throws Exception {
    applet.getBgmPlayer().play("tune", true);
    assertTrue(BgmPlayerTest.midiPlaying(applet.getBgmPlayer(), "tune"));

    // P pauses both the loop and the music: no frames run during the 200 ms that follow.
    key(KeyEvent.VK_P);
    nextFrames(0);
    assertTrue(applet.isPause());
    assertFalse(BgmPlayerTest.midiPlaying(applet.getBgmPlayer(), "tune"));
    int frozen = frames;
    Thread.sleep(200);
    assertEquals(frozen, frames);
    key(KeyEvent.VK_P);
    // Pressing P again resumes the loop and the tune.
    nextFrames(1);
    assertFalse(applet.isPause());
    assertTrue(BgmPlayerTest.midiPlaying(applet.getBgmPlayer(), "tune"));

    // F5 switches music off, stops the tune and sets the system message.
    key(KeyEvent.VK_F5);
    nextFrames(1);
    assertFalse(applet.getBgmPlayer().isPlayable());
    assertFalse(BgmPlayerTest.midiPlaying(applet.getBgmPlayer(), "tune"));
    assertEquals("Music OFF", field("mSystemMessage"));
    key(KeyEvent.VK_F5);
    nextFrames(1);
    // Turning music on again restarts the tune that was last played.
    assertTrue(BgmPlayerTest.midiPlaying(applet.getBgmPlayer(), "tune"));
    assertEquals("Music ON", field("mSystemMessage"));

    // F4 switches sound effects the same way.
    key(KeyEvent.VK_F4);
    nextFrames(1);
    assertFalse(applet.getSoundPlayer().isPlayable());
    assertEquals("Sound OFF", field("mSystemMessage"));
    key(KeyEvent.VK_F4);
    nextFrames(1);
    assertTrue(applet.getSoundPlayer().isPlayable());

    key(KeyEvent.VK_P);
    nextFrames(0);
    key(KeyEvent.VK_R); // a reset while paused lifts the pause and stops the music
    nextFrames(1);
    assertEquals(0, resetsOnTheEventThread); // the loop resets, between frames
    assertFalse(applet.isPause());
    assertFalse(BgmPlayerTest.midiPlaying(applet.getBgmPlayer(), "tune"));
  }

  @Test
  public void focusLossPausesOnlyWhatItPaused() throws Exception {
    applet.setPauseWhenLostFocus(true);
    // With pause-on-focus-loss set, losing focus pauses the applet and getting it back lifts that
    // pause.
    focus(false);
    nextFrames(0);
    assertTrue(applet.isPause());
    focus(true);
    nextFrames(1);
    assertFalse(applet.isPause());

    key(KeyEvent.VK_P); // the player's own pause stays after the focus comes back
    nextFrames(0);
    focus(false);
    focus(true);
    // The wait shows the returning focus does not lift a pause made with P.
    Thread.sleep(200);
    assertTrue(applet.isPause());
  }

  @Test
  public void firstClickTakesFocusThenButtonsAreHit() throws Exception {
    // Label, then x, y, width and height, so (60, 60) falls inside 50..90 across and 50..70 down.
    BaseButton button = new BaseButton("OK", 50, 50, 40, 20, false);
    assertTrue(applet.addButton(button));
    assertTrue(applet.addButton(button)); // one slot only
    focus(false);
    // Without focus the press sets no pressed state.
    mouse(MouseEvent.MOUSE_PRESSED, 60, 60);
    assertFalse(applet.mIsMousePressed);
    focus(true);
    mouse(MouseEvent.MOUSE_PRESSED, 60, 60);
    assertTrue(applet.mIsMousePressed);
    assertEquals(60, applet.mMousePressedX);
    assertEquals(button, applet.isButtonHit(60, 60));
    assertTrue(button.isPressed());
    // Releasing anywhere clears both the applet's pressed state and the button's.
    mouse(MouseEvent.MOUSE_RELEASED, 0, 0);
    assertFalse(applet.mIsMousePressed);
    assertFalse(button.isPressed());
    applet.removeButton(button);
    // Once removed, the button is no longer hit at the same point.
    assertEquals(null, applet.isButtonHit(60, 60));
  }

  @Test
  @SuppressWarnings("unchecked")
  public void soundsAreQueuedForTheNextFrame() throws Exception {
    applet.setPauseWhenLostFocus(false);
    key(KeyEvent.VK_P); // hold the loop while queuing
    nextFrames(0);
    List<String> queue = (List<String>) field("mPlaySounds");
    applet.playSound("beep");
    applet.playSound("beep");
    // A second request for a name already queued adds nothing.
    assertEquals(1, queue.size());
    // With a 1000 ms interval, a second call inside that time is ignored.
    applet.playNoContSound("beep", 1000);
    applet.playNoContSound("beep", 1000); // within the interval: not queued again
    applet.playSingleSound("beep", true);
    applet.stopSound("beep");
    // The queue still holds a single "beep": none of these calls added a name that was already
    // waiting.
    assertEquals(1, queue.size());
    key(KeyEvent.VK_P);
    // Once unpaused, two frames drain both the play and the stop queues.
    nextFrames(2);
    assertTrue(queue.isEmpty());
    assertTrue(((List<String>) field("mStopSounds")).isEmpty());
  }

  @Test
  public void everyShakeMovesItsAxesAndEnds() throws Exception {
    // Axes for type % 3: 0 moves x only, 1 moves y only, 2 moves both, and types 3 to 5 repeat
    // that pattern.
    boolean[][] axes = {{true, false}, {false, true}, {true, true}};
    for (int type = 0; type < 6; type++) {
      applet.setScreenShake(true, type, 8, 10);
      boolean movedX = false;
      boolean movedY = false;
      // Samples the offsets every 10 ms while the shake lasts, at most 50 times.
      for (int i = 0; i < 50 && (Boolean) field("mIsShake"); i++) {
        movedX |= (Integer) field("mScreenOffsetX") != 0;
        movedY |= (Integer) field("mScreenOffsetY") != 0;
        Thread.sleep(10);
      }
      assertEquals("type " + type, axes[type % 3][0], movedX);
      assertEquals("type " + type, axes[type % 3][1], movedY);
      // After ten more frames the shake has ended and the x offset is back to 0.
      nextFrames(10);
      assertFalse((Boolean) field("mIsShake"));
      assertEquals(0, field("mScreenOffsetX"));
    }
  }
}
