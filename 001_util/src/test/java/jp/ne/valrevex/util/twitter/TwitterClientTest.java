/*
 * Drives TwitterClient's desktop flow against a local TwitterService that is started once per
 * class, with twitter4j pointed at it by system properties. Each tweet runs on its own thread,
 * which leaves the test thread free to find the dialogs by title and click through them. During
 * sign-in the test reads the authorization address, opens the page, takes the PIN from the file
 * named by STUBS_BROWSER_LOG, and types it in. Tokens are saved to a settings file in a per-test
 * temporary folder. The tests cover a saved token, a sign-in without settings, reuse of a token
 * and sign-out, a wrong PIN and a stopped service.
 */
package jp.ne.valrevex.util.twitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import jp.ne.valrevex.util.Settings;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stubs.twitter.TwitterService;

/** TwitterClient in an application: the PIN sign-in and the tweet dialogs, against the stand-in service. */
public class TwitterClientTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private static TwitterService service;
  /**
   * Each test's file sits in its own temporary folder, so no token carries over from another test.
   */
  private Settings settings;
  /**
   * STUBS_BROWSER_LOG must be set, or new File(null) throws when the test instance is created.
   */
  private final File browserLog = new File(System.getenv("STUBS_BROWSER_LOG"));

  /** twitter4j caches its configurations, and the addresses with them: one service a class. */
  @BeforeClass
  public static void startService() throws Exception {
    service = new TwitterService(0);
    service.start();
    // The base address uses the port the service reports after it has started.
    String base = "http://127.0.0.1:" + service.getPort();
    System.setProperty("twitter4j.restBaseURL", base + "/1.1/");
    System.setProperty("twitter4j.oauth.requestTokenURL", base + "/oauth/request_token");
    System.setProperty("twitter4j.oauth.authorizationURL", base + "/oauth/authorize");
    System.setProperty("twitter4j.oauth.accessTokenURL", base + "/oauth/access_token");
  }

  @AfterClass
  public static void stopService() {
    service.stop();
  }

  @Before
  public void newSettings() throws Exception {
    settings = new Settings("test");
    settings.setFilename(new File(folder.getRoot(), "settings.properties").getPath());
    settings.load();
    // Deleting the log keeps a PIN from an earlier test from being read.
    browserLog.delete();
  }

  private void tweet(String text) {
    // The client picks up the settings field when tweet is called, so a test can set it to null
    // first.
    TwitterClient client = new TwitterClient(null, "consumer", "secret", settings);
    new Thread(() -> client.tweet(text, null, "#tank")).start();
  }

  /**
   * Polls every 50 ms, 200 times (about 10 s), for a showing dialog whose title matches exactly.
   */
  private static Dialog dialog(String title) throws InterruptedException {
    for (int i = 0; i < 200; i++) {
      for (Window w : Window.getWindows()) {
        if (w instanceof Dialog && w.isShowing() && title.equals(((Dialog) w).getTitle())) {
          return (Dialog) w;
        }
      }
      Thread.sleep(50);
    }
    throw new AssertionError("no dialog " + title);
  }

  @SuppressWarnings("unchecked")
  private static <T extends Component> T find(Container c, Class<T> type, String text) {
    for (Component child : c.getComponents()) {
      if (type.isInstance(child) && (text == null
          || (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())))) {
        return (T) child;
      }
      if (child instanceof Container) {
        T found = find((Container) child, type, text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  private static void click(Dialog dialog, String button) {
    AbstractButton b = find(dialog, AbstractButton.class, button);
    assertNotNull(button, b);
    // invokeLater returns at once, so the test thread can go on polling while the click takes
    // effect.
    EventQueue.invokeLater(b::doClick);
  }

  /** Clicks a button that closes its dialog, and waits until it has. */
  private static void close(Dialog dialog, String button) throws InterruptedException {
    click(dialog, button);
    // Waits at most 200 times 20 ms, about 4 s; the caller's next dialog lookup catches a close
    // that never happens.
    for (int i = 0; i < 200 && dialog.isShowing(); i++) {
      Thread.sleep(20);
    }
  }

  /** Opens the authorization page in the (stand-in) browser and reads the PIN it shows. */
  private String pinFromTheBrowser(Dialog oauth) throws Exception {
    // The first text area in the dialog holds the authorization address.
    String address = find(oauth, JTextArea.class, null).getText();
    assertTrue(address.contains("/oauth/authorize?oauth_token="));
    click(oauth, "Open authorization page");
    Pattern pin = Pattern.compile("PIN: (\\d{7})");
    for (int i = 0; i < 200; i++) {
      if (browserLog.exists()) {
        // Reads the whole log again on each pass until a seven-digit PIN shows up, for up to about
        // 10 s.
        Matcher m = pin.matcher(new String(Files.readAllBytes(browserLog.toPath()), "UTF-8"));
        if (m.find()) {
          return m.group(1);
        }
      }
      Thread.sleep(50);
    }
    throw new AssertionError("the browser showed no PIN");
  }

  private void signInWithPin(String text) throws Exception {
    tweet(text);
    Dialog oauth = dialog("Twitter authorization");
    String pin = pinFromTheBrowser(oauth);
    // The PIN is typed into the first text field on the event thread.
    EventQueue.invokeAndWait(() -> find(oauth, JTextField.class, null).setText(pin));
    close(oauth, "OK");
  }

  private void sendFromTheTweetDialog() throws Exception {
    Dialog tweet = dialog("Tweet");
    JTextComponent area = find(tweet, JTextArea.class, null);
    // The tweet text box is capped at 140 characters.
    assertEquals(140, ((jp.ne.valrevex.util.ui.LimitSizeJTextArea) area).getMaxLength());
    close(tweet, "Tweet");
    close(dialog("Tweeted"), "OK");
  }

  @Test
  public void pinThenTweet() throws Exception {
    signInWithPin("Stage 3 clear!");
    sendFromTheTweetDialog();
    // The hashtag is added after the text with a trailing space; the null url adds nothing.
    assertEquals("Stage 3 clear! #tank ", service.getLastTweet());
    Settings kept = new Settings("test");
    kept.setFilename(new File(folder.getRoot(), "settings.properties").getPath());
    kept.load();
    // A fresh Settings on the same file shows that the token was written to disk.
    assertTrue(kept.get("twitter_access_token").startsWith("1-"));
    assertNotNull(kept.get("twitter_access_token_secret"));
  }

  @Test
  public void withoutSettingsThePinStillTweets() throws Exception {
    // With no settings the client has nowhere to keep the token, yet the PIN path still tweets.
    settings = null;
    signInWithPin("no settings");
    sendFromTheTweetDialog();
    assertEquals("no settings #tank ", service.getLastTweet());
  }

  @Test
  public void keptTokenAsksNoPinAndSignOutForgetsIt() throws Exception {
    signInWithPin("first");
    sendFromTheTweetDialog();

    tweet("second"); // straight to the tweet dialog
    sendFromTheTweetDialog();
    assertEquals("second #tank ", service.getLastTweet());

    tweet("third");
    // Signing out from the tweet dialog sends nothing.
    close(dialog("Tweet"), "Sign out");
    close(dialog("Signed out"), "OK");
    // Gives the client time to clear the tokens after the dialog closes.
    Thread.sleep(300);
    // This is the same object the client wrote to, so the removal shows here without a reload.
    assertNull(settings.get("twitter_access_token"));
    assertNull(settings.get("twitter_access_token_secret"));
    assertEquals("second #tank ", service.getLastTweet());
  }

  @Test
  public void wrongPinIsRefused() throws Exception {
    // The service is shared across tests, so the last tweet is recorded to show nothing new is
    // sent.
    String last = service.getLastTweet();
    tweet("never");
    Dialog oauth = dialog("Twitter authorization");
    EventQueue.invokeAndWait(() -> find(oauth, JTextField.class, null).setText("wrong"));
    close(oauth, "OK");
    close(dialog("PIN error"), "OK");
    assertNull(settings.get("twitter_access_token"));
    assertEquals(last, service.getLastTweet());
  }

  @Test
  public void serviceDownShowsTheConnectionError() throws Exception {
    // The port is kept so the replacement serves the same addresses twitter4j already holds.
    int port = service.getPort();
    service.stop();
    try {
      tweet("never");
      close(dialog("Internet connection error"), "OK");
    } finally {
      // The finally brings the service back for later tests and for stopService.
      service = new TwitterService(port);
      service.start();
    }
  }
}
