/*
 * STAND-IN game server (see README), for ConnectUtil on machines that cannot reach the maker's
 * server. Not part of the product. Start it with: GameServer PORT USERS_FILE
 * (USERS_FILE: one "uid,password,name" a line, UTF-8). It listens on 127.0.0.1 only.
 */
package stubs.gameserver;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.sun.net.httpserver.HttpExchange;

import stubs.HttpStandIn;

/**
 * Answers ConnectUtil's requests (a body "key=value&...", values URL-decoded) with one line of
 * tab-separated fields: the command, the result code, then the result's data.
 */
public class GameServer extends HttpStandIn {
  static final int NO_ERROR = -99;
  static final int ERROR_CERT_FAILED = -4;
  static final int ERROR_NO_DATA = -8;
  static final int ERROR_INVALID_SESSION = -9;
  static final int ERROR_INVALID = -98;

  /** uid -> {password, name} */
  private final Map<String, String[]> users = new LinkedHashMap<String, String[]>();
  /** uid -> session id */
  private final Map<String, String> sessions = new ConcurrentHashMap<String, String>();

  public GameServer(int port, String usersFile) throws IOException {
    super(port);
    for (String line : Files.readAllLines(Paths.get(usersFile), StandardCharsets.UTF_8)) {
      String[] f = line.split(",", 3);
      if (f.length == 3) {
        users.put(f[0].trim(), new String[] {f[1].trim(), f[2].trim()});
      }
    }
  }

  @Override
  protected void handle(HttpExchange exchange) throws IOException {
    send(exchange, 200, "text/plain", answer(readBody(exchange)) + "\n");
  }

  synchronized String answer(String body) throws IOException {
    Map<String, String> p = new LinkedHashMap<String, String>();
    for (String item : body.split("&")) {
      int i = item.indexOf('=');
      if (0 < i) {
        p.put(item.substring(0, i), URLDecoder.decode(item.substring(i + 1), "UTF-8"));
      }
    }
    String command = p.containsKey("command") ? p.get("command") : "0";
    String uid = p.get("uid");
    String[] user = uid == null ? null : users.get(uid);
    switch (command) {
      case "1": // login
        if (user == null) {
          return line(command, ERROR_NO_DATA);
        }
        if (!user[0].equals(p.get("pwd"))) {
          return line(command, ERROR_CERT_FAILED);
        }
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(uid, session);
        return line(command, NO_ERROR, session, user[1]);
      case "3": // the name of a user
        return user == null ? line(command, ERROR_NO_DATA) : line(command, NO_ERROR, user[1]);
      default:
        String sessionId = p.get("session_id");
        if (uid == null || sessionId == null) {
          return line(command, ERROR_INVALID);
        }
        if (!sessionId.equals(sessions.get(uid))) {
          return line(command, ERROR_INVALID_SESSION);
        }
        if (command.equals("2")) { // logout
          sessions.remove(uid);
          return line(command, NO_ERROR);
        }
        return line(command, NO_ERROR, body);
    }
  }

  private static String line(String command, int code, String... data) {
    StringBuilder buf = new StringBuilder(command).append('\t').append(code);
    for (String d : data) {
      buf.append('\t').append(d);
    }
    return buf.toString();
  }

  public static void main(String[] args) throws IOException {
    if (args.length != 2) {
      System.err.println("usage: GameServer PORT USERS_FILE");
      System.exit(2);
    }
    GameServer server = new GameServer(Integer.parseInt(args[0]), args[1]);
    server.start();
    System.out.println("stand-in game server on 127.0.0.1:" + server.getPort());
  }
}
