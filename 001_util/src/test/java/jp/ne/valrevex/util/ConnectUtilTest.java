/*
 * Runs ConnectUtil against a GameServer that is started on a free port for each test, with a
 * temporary user file of id, password and display name. The tests cover login, connect and logout;
 * the error codes for a wrong password, an unknown user, an old session and a closed port; the
 * parameter-string helpers; and a message and title for each listed state code.
 */
package jp.ne.valrevex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stubs.gameserver.GameServer;

/** ConnectUtil against the stand-in game server. */
public class ConnectUtilTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private GameServer server;
  private ConnectUtil connect;

  @Before
  public void startServer() throws Exception {
    File users = folder.newFile("users.txt");
    // Taro's password holds '&', '=', '%' and a space, so logging in with it checks that these
    // characters survive the request. His name is not ASCII, which checks UTF-8 in both
    // directions.
    Files.write(users.toPath(), Arrays.asList("alice,secret,Alice", "taro,p&w=1% x,\u592a\u90ce"),
        StandardCharsets.UTF_8);
    // Port 0 lets the system choose a free port, which getPort then reports to the client.
    server = new GameServer(0, users.getPath());
    server.start();
    connect = new ConnectUtil();
    connect.setServerInfo("127.0.0.1", server.getPort(), "game/connect");
    connect.setSendEncoding("UTF-8");
    connect.setReceiveEncoding("UTF-8");
  }

  @After
  public void stopServer() {
    server.stop();
  }

  @Test
  public void loginConnectNameAndLogout() {
    assertEquals(ConnectUtil.NO_ERROR, connect.login("alice", "secret"));
    assertEquals("Alice", connect.getMyName());
    assertEquals("alice", connect.getUserId());
    String session = connect.getSessionId();
    assertTrue(session.length() > 0);

    // The answer is split into parts: the second holds the error code, and the third holds the
    // parameters the server received, including the session id that the client added.
    String answer = connect.connect("score=120&stage=3");
    String[] fields = answer.split(ConnectUtil.PART_SEPARATOR);
    assertEquals(String.valueOf(ConnectUtil.NO_ERROR), fields[1]);
    Map<String, String> arrived = ConnectUtil.getParameterMap(fields[2]);
    assertEquals("120", arrived.get("score"));
    assertEquals(session, arrived.get("session_id"));

    assertEquals("\u592a\u90ce", connect.getUserName("taro"));
    // After getUserName is asked for the logged-in id, getMyName gives the server's name again
    // instead of the one set locally.
    connect.setMyName("old");
    assertEquals("Alice", connect.getUserName("alice"));
    assertEquals("Alice", connect.getMyName());

    connect.logout();
    assertNull(connect.getSessionId());
    assertNull(connect.getMyName());
    assertEquals(ConnectUtil.NO_ERROR, connect.login("taro", "p&w=1% x")); // sent encoded
  }

  @Test
  public void errorsFromTheServerAndWithoutIt() throws Exception {
    assertEquals(ConnectUtil.ERROR_CERT_FAILED, connect.login("alice", "wrong"));
    assertEquals(ConnectUtil.ERROR_NO_DATA, connect.login("nobody", "x"));
    assertEquals("", connect.getUserName("nobody"));

    assertEquals(ConnectUtil.NO_ERROR, connect.login("alice", "secret"));
    String old = connect.getSessionId();
    // Logging in again replaces the session. Putting the old id back into the private field
    // through reflection then makes the server answer ERROR_INVALID_SESSION.
    assertEquals(ConnectUtil.NO_ERROR, connect.login("alice", "secret")); // a new session
    Field session = ConnectUtil.class.getDeclaredField("sessionId_");
    session.setAccessible(true);
    session.set(connect, old);
    assertEquals(String.valueOf(ConnectUtil.ERROR_INVALID_SESSION),
        connect.connect("a=1").split("\t")[1]);

    connect.logout();
    server.stop(); // a second logout sends nothing: no session is left to end
    connect.logout();

    // Binding port 0 and then closing the socket gives a port that nothing listens on. Against it,
    // login returns ERROR_CONNECTION, connect returns null and getUserName returns "".
    int closed;
    try (ServerSocket socket = new ServerSocket(0)) {
      closed = socket.getLocalPort();
    }
    connect.setServerInfo("127.0.0.1", closed, "game/connect");
    assertEquals(ConnectUtil.ERROR_CONNECTION, connect.login("alice", "secret"));
    assertNull(connect.connect("a=1"));
    assertEquals("", connect.getUserName("alice"));
  }

  @Test
  public void parameterStringsAndMaps() {
    Map<String, String> map = new LinkedHashMap<String, String>();
    map.put("name", "a b&c");
    map.put("n", "1");
    assertEquals("name=a b&c&n=1", ConnectUtil.getParameterString(map));
    String encoded = ConnectUtil.getUrlEncodedParameterString(map, "UTF-8");
    assertEquals("name=a+b%26c&n=1", encoded);
    assertEquals(map, ConnectUtil.getUrlDecodedParameterMap(encoded, "UTF-8"));
    // In the plain parser a pair without '=' is dropped, and only the first '=' splits a pair, so
    // "c=x=y" maps c to "x=y".
    Map<String, String> plain = ConnectUtil.getParameterMap("a=1&b&c=x=y&d=4");
    assertEquals("1", plain.get("a"));
    assertFalse(plain.containsKey("b"));
    assertEquals("x=y", plain.get("c"));
    assertEquals("4", plain.get("d"));
  }

  @Test
  public void everyStateHasAMessageAndATitle() {
    int[] codes = {0, -1, -2, -3, -4, -5, -6, -7, -8, -9, -10, -50, -51, -52, -53, -54, -55, -80,
        -81, -82, -83, -98, -99};
    for (int code : codes) {
      assertFalse("message " + code, ConnectUtil.getStateMessage(code).isEmpty());
      assertFalse("title " + code, ConnectUtil.getStateTitle(code).isEmpty());
    }
    // A code with no defined state gives an empty message.
    assertEquals("", ConnectUtil.getStateMessage(12345));
  }
}
