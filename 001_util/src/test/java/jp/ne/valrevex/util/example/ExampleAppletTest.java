/*
 * Starts the example program through its main, finds its applet among the open frames, and waits
 * up to about five seconds for the "music" MIDI to run. On the event thread it then fires a focus
 * gain and two presses, and checks the count both in the applet and in settings loaded under
 * "example". A security manager that turns System.exit into an exception lets Escape run the quit
 * path without ending the JVM, after which the music must have stopped. setting.properties is
 * deleted before and after the test.
 */
package jp.ne.valrevex.util.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.security.Permission;

import jp.ne.valrevex.util.Settings;
import jp.ne.valrevex.util.sound.BgmPlayerTest;

import org.junit.Test;

/** The library's example, started as its main starts it: buttons, music, a kept count, quit. */
public class ExampleAppletTest {

  @Test
  @SuppressWarnings("removal")
  public void countIsKeptAndEscapeQuits() throws Exception {
    // A file left by an earlier run would carry an old count, and the check below expects exactly
    // 2.
    new File("setting.properties").delete();
    ExampleApplet.main(new String[0]);
    ExampleApplet applet = null;
    // main returns no handle, so every frame's direct children are searched; the last match wins.
    for (Frame frame : Frame.getFrames()) {
      for (Component c : frame.getComponents()) {
        if (c instanceof ExampleApplet) {
          applet = (ExampleApplet) c;
        }
      }
    }
    final ExampleApplet example = applet;
    // Polls 100 times, 50 ms apart, because the music starts some time after main returns.
    for (int i = 0; i < 100 && !BgmPlayerTest.midiPlaying(example.getBgmPlayer(), "music"); i++) {
      Thread.sleep(50);
    }
    assertTrue(BgmPlayerTest.midiPlaying(example.getBgmPlayer(), "music"));

    FocusEvent focus = new FocusEvent(example, FocusEvent.FOCUS_GAINED);
    MouseEvent click = new MouseEvent(example, MouseEvent.MOUSE_PRESSED, 0, 0, 100, 150, 1, false,
        MouseEvent.BUTTON1);
    // Focus comes before the presses; each mouse listener gets two presses, so the count of 2
    // expects a single listener.
    EventQueue.invokeAndWait(() -> {
      for (FocusListener l : example.getFocusListeners()) {
        l.focusGained(focus);
      }
      for (MouseListener l : example.getMouseListeners()) {
        l.mousePressed(click);
        l.mousePressed(click);
      }
    });
    assertEquals(2, example.mClicks);
    Settings kept = new Settings("example");
    kept.load();
    assertEquals(2, kept.getInt("clicks", 0));

    // Every permission is allowed except exit, which throws with its status so the test can see
    // it.
    System.setSecurityManager(new SecurityManager() {
      @Override
      public void checkPermission(Permission perm) {
      }

      @Override
      public void checkExit(int status) {
        throw new SecurityException("exit " + status);
      }
    });
    KeyEvent escape = new KeyEvent(example, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ESCAPE,
        KeyEvent.CHAR_UNDEFINED);
    // invokeAndWait wraps the exception thrown on the event thread in InvocationTargetException,
    // and its cause carries "exit 0".
    try {
      EventQueue.invokeAndWait(() -> {
        for (KeyListener l : example.getKeyListeners()) {
          l.keyPressed(escape);
        }
      });
    } catch (java.lang.reflect.InvocationTargetException e) {
      assertEquals("exit 0", e.getCause().getMessage());
    } finally {
      System.setSecurityManager(null);
    }
    // The music is already stopped by the time exit is called.
    assertFalse(BgmPlayerTest.midiPlaying(example.getBgmPlayer(), "music"));
    new File("setting.properties").delete();
  }
}
