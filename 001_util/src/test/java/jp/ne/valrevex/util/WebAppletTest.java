/*
 * Tests how library code finds the applet that sits in a web page and uses its host. Each test
 * starts with a frame holding a bare applet and a second applet whose proxy stub answers
 * parameters from the shared params map and whose context records every showDocument call in
 * shown. Packing the frame is what makes the stubbed applet findable. The tests cover the lookup,
 * typed parameters with defaults, settings kept as cookies through the JVM-wide CookieHandler, a
 * security manager that refuses cookie access, and a tweet opened through the host. Teardown
 * disposes the frame and clears the default cookie handler so cookies don't carry from one test to
 * the next.
 */
package jp.ne.valrevex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.net.NetPermission;
import java.security.Permission;
import java.util.ArrayList;
import java.lang.reflect.Proxy;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.URI;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.ne.valrevex.util.javascript.Cookie;
import jp.ne.valrevex.util.twitter.TwitterClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Settings, page parameters and tweets in a page: an applet with a stub, its parameters, cookies and the share page. */
public class WebAppletTest {
  /**
   * Holds both applets; it is disposed after each test.
   */
  private Frame frame;
  /**
   * The applet with a stub, which MineUtil.getWebApplet is expected to return once the frame is
   * packed.
   */
  private Applet page;
  /**
   * The stub reads this map on every getParameter call, so values a test puts after setup are
   * still seen.
   */
  private final Map<String, String> params = new HashMap<String, String>();
  /**
   * Each showDocument call, stored as "target address", so one string check covers both the window
   * and the page.
   */
  private final List<String> shown = new ArrayList<String>();

  /** An applet stub as a page's host gives it: parameters, the document base and a context. */
  static AppletStub stub(Map<String, String> params, URL document, List<String> shown) {
    // A dynamic proxy whose handler returns null for every method; only showDocument is recorded.
    AppletContext context = (AppletContext) Proxy.newProxyInstance(
        AppletContext.class.getClassLoader(), new Class<?>[] {AppletContext.class},
        (p, m, a) -> {
          if (m.getName().equals("showDocument")) {
            shown.add(a[1] + " " + a[0]);
          }
          return null;
        });
    // getDocumentBase and getCodeBase both return the page address, and isActive is true; other
    // methods, appletResize among them, return null.
    return (AppletStub) Proxy.newProxyInstance(AppletStub.class.getClassLoader(),
        new Class<?>[] {AppletStub.class}, (p, m, a) -> {
          switch (m.getName()) {
            case "getParameter":
              // A name not in the map gives null, which the typed getters below turn into their
              // default.
              return params.get(a[0]);
            case "getDocumentBase":
            case "getCodeBase":
              return document;
            case "getAppletContext":
              return context;
            case "isActive":
              return true;
            default:
              return null;
          }
        });
  }

  @Before
  public void showPage() throws Exception {
    frame = new Frame();
    frame.add(new Applet()); // an applet without a stub is not in a page
    // The stubbed applet is added after the bare one, so a lookup has to skip an applet rather
    // than take the first it meets.
    page = new Applet();
    page.setStub(stub(params, new URL("http://127.0.0.1/games/tank.html"), shown));
    frame.add(page);
  }

  @After
  public void close() {
    frame.dispose();
    // The default handler is global to the JVM; clearing it lets the next test start with no
    // cookie handler.
    CookieHandler.setDefault(null);
  }

  @Test
  public void theAppletInThePageIsFound() {
    // A second frame with a stubless applet shows that other windows' applets are not picked.
    Frame other = new Frame();
    other.add(new Applet());
    // Before pack the frame is not displayable and no applet is found; after pack the stubbed one
    // is.
    assertNull(MineUtil.getWebApplet());
    frame.pack();
    assertSame(page, MineUtil.getWebApplet());
    other.dispose();
  }

  @Test
  public void typedParametersWithDefaults() {
    frame.pack();
    params.put("speed", "42");
    params.put("sound", "true");
    params.put("rate", "0.5");
    params.put("bad", "x");
    params.put("dir", "music/");
    assertEquals(42, AppletFuncs.getParamInt("speed", 1));
    // A value that doesn't parse falls back to the default: "x" gives 1, not an exception.
    assertEquals(1, AppletFuncs.getParamInt("bad", 1));
    assertEquals(7, AppletFuncs.getParamInt("none", 7));
    assertTrue(AppletFuncs.getParamBool("sound", false));
    // A missing parameter gives the default, true here.
    assertTrue(AppletFuncs.getParamBool("none", true));
    assertEquals(0.5, AppletFuncs.getParamDouble("rate", 1), 0);
    assertEquals(1.5, AppletFuncs.getParamDouble("bad", 1.5), 0);
    assertEquals("music/", AppletFuncs.getParamString("dir", "x"));
    assertEquals("x", AppletFuncs.getParamString("none", "x"));
  }

  @Test
  public void settingsLiveInThePageCookies() throws Exception {
    frame.pack();
    Settings none = new Settings("tank");
    none.load();
    assertFalse(none.isAvailable()); // no cookie handler: no cookies to be had
    // With no cookies available, set is dropped, and get then returns the default "d".
    none.set("a", "1");
    assertEquals("d", none.get("a", "d"));

    CookieManager store = new CookieManager();
    CookieHandler.setDefault(store);
    Settings settings = new Settings("tank");
    // A common name is stored under the bare name, without the app suffix.
    settings.addCommonName("user");
    settings.load();
    assertTrue(settings.isAvailable());
    // Numbers are stored as text: 120 becomes the cookie value "120" and getInt reads it back as
    // 120.
    settings.set("score", 120);
    settings.set("user", "alice");
    settings.set("gone", "x");
    // The first save writes all three cookies; the second, after the removal, has to delete
    // "gone_tank" from the store.
    settings.save();
    settings.remove("gone");
    settings.save();

    // Reads the store directly for the page host, with no help from Settings.
    List<java.net.HttpCookie> cookies = store.getCookieStore().get(new URI("http://127.0.0.1/"));
    Map<String, String> byName = new HashMap<String, String>();
    for (java.net.HttpCookie c : cookies) {
      byName.put(c.getName(), c.getValue());
    }
    assertEquals("120", byName.get("score_tank")); // the app name keeps games apart
    assertEquals("alice", byName.get("user")); // common names are shared
    assertFalse(byName.containsKey("gone_tank"));

    // A fresh Settings loads what the earlier one saved.
    Settings again = new Settings("tank");
    again.addCommonName("user");
    again.load();
    assertEquals(120, again.getInt("score", 0));
    assertEquals("alice", again.get("user"));
    // Another app name looks for "score_other", which was never written, so it gets null.
    Settings otherGame = new Settings("other");
    otherGame.load();
    assertNull(otherGame.get("score"));

    // The library's script-style cookie view reads the same cookie under its suffixed name.
    Cookie cookie = new jp.ne.valrevex.util.javascript.CookieManager(page).getCookie();
    assertEquals("120", cookie.get("score_tank").getValue());
  }

  @Test
  public void aSandboxThatRefusesCookiesLeavesSettingsUnavailable() {
    frame.pack();
    CookieHandler.setDefault(new CookieManager());
    // Refuses only NetPermission "getCookieHandler" and allows every other check.
    System.setSecurityManager(new SecurityManager() {
      @Override
      public void checkPermission(Permission perm) {
        if (perm.equals(new NetPermission("getCookieHandler"))) {
          throw new SecurityException("denied " + perm);
        }
      }
    });
    // The finally removes the security manager so no later test runs under it.
    try {
      Settings settings = new Settings("page");
      settings.load();
      // The refused lookup leaves the settings unavailable instead of throwing.
      assertFalse(settings.isAvailable());
      // set, get, remove and save all run without throwing; get gives the default because nothing
      // was stored.
      settings.set("score", 10);
      assertEquals("d", settings.get("score", "d"));
      settings.remove("score");
      settings.save();
    } finally {
      System.setSecurityManager(null);
    }
  }

  @Test
  public void tweetInAPageOpensTheSharePageThroughTheHost() throws Exception {
    frame.pack();
    // In a page, the share address goes to the host context, and the test sees it through the
    // shown list.
    new TwitterClient(null, "key", "secret", null).tweet("Stage 3 clear!", "http://example.com/",
        "#tank");
    assertEquals(1, shown.size());
    // Text and url are form-encoded (space to "+", "!" to "%21", ":" and "/" escaped), and the
    // hashtag loses its "#"; the check stops at "lang=", so the language value is not fixed.
    assertTrue(shown.get(0), shown.get(0).startsWith("_blank http://twitter.com/share?text="
        + "Stage+3+clear%21&url=http%3A%2F%2Fexample.com%2F&hashtags=tank&count=none&lang="));
  }
}
