package tank;

import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

import jp.ne.valrevex.util.sound.BgmPlayer;

/** Drives the game started by Tank.main as a player would: keys to its listener, then waiting. */
class GameDriver {
  interface Condition {
    boolean holds() throws Exception;
  }

  final Tank tank;

  GameDriver() throws Exception {
    this(TankStartTest.startGame());
  }

  GameDriver(Tank tank) {
    this.tank = tank;
  }

  /** F1 until the game runs with the shortest frame delay. */
  void fastest() {
    while (Tank.sleep_time > 1) {
      press(KeyEvent.VK_F1);
    }
  }

  /** The name of the last music the game asked the BGM player for. */
  String music() throws Exception {
    Object midi = field(BgmPlayer.class, bgm(), "midiPlayer_");
    return (String) field(midi.getClass(), midi, "lastBgmName_");
  }

  BgmPlayer bgm() throws Exception {
    return (BgmPlayer) field(Tank.class, tank, "mBgmPlayer");
  }

  static Object field(Class<?> type, Object o, String name) throws Exception {
    Field f = type.getDeclaredField(name);
    f.setAccessible(true);
    return f.get(o);
  }

  /** Kills every enemy of the screen, the boss included, as shots would. */
  void killAll() {
    for (GameCharacter e : Tank.enemy) {
      if (e != null) {
        e.energy = 0;
      }
    }
  }

  void press(int keyCode) {
    press(keyCode, 0);
  }

  void press(int keyCode, int modifiers) {
    hold(keyCode, modifiers);
    release(keyCode);
  }

  void hold(int keyCode, int modifiers) {
    KeyEvent e = new KeyEvent(tank, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers,
        keyCode, KeyEvent.CHAR_UNDEFINED);
    onEventThread(() -> {
      for (KeyListener l : tank.getKeyListeners()) {
        l.keyPressed(e);
      }
    });
  }

  void release(int keyCode) {
    KeyEvent e = new KeyEvent(tank, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0,
        keyCode, KeyEvent.CHAR_UNDEFINED);
    onEventThread(() -> {
      for (KeyListener l : tank.getKeyListeners()) {
        l.keyReleased(e);
      }
    });
  }

  /** Keys reach the listener on the event thread, as they do from the keyboard. */
  static void onEventThread(Runnable r) {
    try {
      EventQueue.invokeAndWait(r);
    } catch (InvocationTargetException e) {
      throw (RuntimeException) e.getCause();
    } catch (InterruptedException e) {
      throw new IllegalStateException(e);
    }
  }

  void waitFor(String what, Condition condition, long millis) throws Exception {
    long end = System.currentTimeMillis() + millis;
    while (!condition.holds()) {
      assertTrue("waiting for " + what, System.currentTimeMillis() < end);
      Thread.sleep(20);
    }
  }

  void toTitle() throws Exception {
    waitFor("the title", () -> tank.color_cnt >= 1100 && tank.msg[0] != null, 60000);
  }

  /** From the title (or machine selection): picks the mode, then the machine, and plays. */
  void startStage(int stage, boolean easy, int machine) throws Exception {
    if (Tank.open_FLG) {
      toTitle();
      press(KeyEvent.VK_0 + stage, KeyEvent.CTRL_MASK);
      press(KeyEvent.VK_ENTER);
      if (easy != Tank.easy_FLG) {
        press(KeyEvent.VK_DOWN);
      }
      press(KeyEvent.VK_ENTER);
    }
    waitFor("machine selection", () -> Tank.stage_start_FLG && !tank.machine_set_FLG, 10000);
    while (Tank.machine_num != machine) {
      press(KeyEvent.VK_RIGHT);
    }
    press(KeyEvent.VK_Z);
    waitFor("the stage", () -> !Tank.stage_start_FLG && !tank.no_my_move_FLG, 30000);
  }

  /** Puts the machine at the edge of (x, y) that leads to the screen in direction dx, dy. */
  void leave(int x, int y, int dx, int dy) throws Exception {
    synchronized (tank) {
      tank.map_x = x;
      tank.map_y = y;
      Tank.mine.x = dx < 0 ? 5 : dx > 0 ? Tank.WIDTH - 5 : Tank.WIDTH / 2;
      Tank.mine.y = dy > 0 ? 5 : dy < 0 ? Tank.HEIGHT - 5 : Tank.HEIGHT / 2;
    }
    waitFor("the next screen", () -> tank.map_x == x + dx && tank.map_y == y + dy
        && !tank.map_move_FLG && tank.back_set_FLG, 10000);
  }
}
