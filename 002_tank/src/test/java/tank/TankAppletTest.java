/*
 * Runs the game the way a page would host it as an applet. A proxy AppletStub serves the
 * parameters from a map, and a proxy AppletContext answers every call with null. The Tank is
 * placed in a Frame at 600 by 420, then its init and start are called. The test checks that the
 * static width, column limit and sleep time come from that size and the GameSpeed parameter, that
 * the sound and music flags take effect, and that the first stage lays out its blocks.
 */
package tank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.awt.Frame;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import jp.ne.valrevex.util.sound.SoundPlayer;

import org.junit.Test;

/** The game as an applet in a page takes its size and settings from the page. */
public class TankAppletTest {

  @Test
  public void pageParametersAndSize() throws Exception {
    Map<String, String> params = new HashMap<String, String>();
    params.put("BGM_DIR", "tank/music/");
    params.put("SOUND_DIR", "tank/sounds/");
    params.put("GameSpeed", "30");
    params.put("sound", "false");
    params.put("music", "true");
    URL page = new URL("http://127.0.0.1/tank.html");
    AppletContext context = (AppletContext) Proxy.newProxyInstance(
        AppletContext.class.getClassLoader(), new Class<?>[] {AppletContext.class},
        (p, m, a) -> null);
    // The checks run in order, so getParameter and getAppletContext are matched before the
    // catch-all for other getters, such as the document and code base, which both return the page
    // URL; any other method gets null.
    AppletStub stub = (AppletStub) Proxy.newProxyInstance(AppletStub.class.getClassLoader(),
        new Class<?>[] {AppletStub.class}, (p, m, a) -> m.getName().equals("getParameter")
            ? params.get(a[0]) : m.getName().equals("getAppletContext") ? context
            : m.getName().equals("isActive") ? Boolean.TRUE
            : m.getName().startsWith("get") ? page : null);

    Tank tank = new Tank();
    // The stub is set before init because Applet.getParameter reads through it.
    tank.setStub(stub);
    tank.setPreferredSize(new Dimension(600, 420));
    Frame frame = new Frame("page");
    frame.add(tank);
    frame.pack();
    frame.setVisible(true);
    tank.init();
    tank.start();

    assertEquals(600, Tank.WIDTH);
    assertEquals(20, Tank.block_x_lim);
    assertEquals(30, Tank.sleep_time);
    // sound=false and music=true are checked through the isPlayable of the two players, the first
    // read by field name through GameDriver.field.
    SoundPlayer sounds = (SoundPlayer) GameDriver.field(Tank.class, tank, "mSoundPlayer");
    assertFalse(sounds.isPlayable());
    GameDriver d = new GameDriver(tank);
    assertTrue(d.bgm().isPlayable());
    d.startStage(0, false, 0);
    assertTrue(GameCharacter.blocks[0][19] instanceof BlockA);
    assertEquals(null, GameCharacter.blocks[0][10]); // the opening to the screen above
    frame.dispose();
  }
}
