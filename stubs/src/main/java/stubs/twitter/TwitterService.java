/*
 * STAND-IN Twitter service (see README), for TwitterClient on machines that cannot reach the real
 * service. Not part of the product; it checks no signatures. Start it with: TwitterService PORT
 * and point twitter4j at it with its own settings (twitter4j.restBaseURL and the
 * twitter4j.oauth.*URL system properties). It listens on 127.0.0.1 only.
 */
package stubs.twitter;

import java.io.IOException;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;

import stubs.HttpStandIn;

/** OAuth 1.0a with a PIN, and statuses/update, kept in memory. */
public class TwitterService extends HttpStandIn {
  private static final Pattern OAUTH_PARAM = Pattern.compile("(\\w+)=\"([^\"]*)\"");

  private final SecureRandom random = new SecureRandom();
  /** request token -> {secret, PIN} */
  private final Map<String, String[]> requestTokens = new HashMap<String, String[]>();
  /** access token -> secret */
  private final Map<String, String> accessTokens = new HashMap<String, String>();
  private long lastId = 1000;
  private String lastTweet;

  public TwitterService(int port) throws IOException {
    super(port);
  }

  /** The text of the last status posted, or null. */
  public synchronized String getLastTweet() {
    return lastTweet;
  }

  private String token() {
    return Long.toString(random.nextLong() & Long.MAX_VALUE, 36);
  }

  @Override
  protected synchronized void handle(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath();
    Map<String, String> p = parse(exchange.getRequestURI().getRawQuery());
    p.putAll(parse(readBody(exchange)));
    String auth = exchange.getRequestHeaders().getFirst("Authorization");
    if (auth != null) {
      Matcher m = OAUTH_PARAM.matcher(auth);
      while (m.find()) {
        p.put(m.group(1), URLDecoder.decode(m.group(2), "UTF-8"));
      }
    }
    if (path.endsWith("/oauth/request_token")) {
      String token = token();
      String secret = token();
      String pin = String.format("%07d", random.nextInt(10000000));
      requestTokens.put(token, new String[] {secret, pin});
      send(exchange, 200, "text/plain", "oauth_token=" + token + "&oauth_token_secret=" + secret
          + "&oauth_callback_confirmed=true");
    } else if (path.endsWith("/oauth/authorize")) {
      String[] request = requestTokens.get(p.get("oauth_token"));
      if (request == null) {
        send(exchange, 404, "text/html", "<html><body>Unknown request token</body></html>");
      } else {
        // The PIN is shown at once, with no sign-in or approval step, unlike the real service,
        // which first has the user sign in and authorize the application.
        send(exchange, 200, "text/html", "<html><body><p>Stand-in Twitter: authorize the"
            + " application, then type this PIN into it.</p><p>PIN: " + request[1]
            + "</p></body></html>");
      }
    } else if (path.endsWith("/oauth/access_token")) {
      String[] request = requestTokens.get(p.get("oauth_token"));
      if (request == null || !request[1].equals(p.get("oauth_verifier"))) {
        send(exchange, 401, "text/plain", "Invalid request token or PIN");
        return;
      }
      requestTokens.remove(p.get("oauth_token"));
      String token = "1-" + token();
      String secret = token();
      accessTokens.put(token, secret);
      send(exchange, 200, "text/plain", "oauth_token=" + token + "&oauth_token_secret=" + secret
          + "&user_id=1&screen_name=player");
    } else if (path.endsWith("/statuses/update.json")) {
      if (!accessTokens.containsKey(p.get("oauth_token"))) {
        send(exchange, 401, "application/json",
            "{\"errors\":[{\"code\":89,\"message\":\"Invalid or expired token.\"}]}");
        return;
      }
      lastTweet = p.get("status");
      System.out.println("tweet: " + lastTweet);
      String now = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).format(new Date());
      long id = ++lastId;
      // Every status gets the next id counting from 1001 and the same fixed user, where the real
      // service returns its own id and the account that posted.
      send(exchange, 200, "application/json", "{\"created_at\":\"" + now + "\",\"id\":" + id
          + ",\"id_str\":\"" + id + "\",\"text\":\"" + json(lastTweet) + "\",\"source\":\"stand-in\""
          + ",\"truncated\":false,\"favorited\":false,\"retweeted\":false,\"retweet_count\":0,"
          + "\"user\":{\"id\":1,\"id_str\":\"1\",\"name\":\"Player\",\"screen_name\":\"player\","
          + "\"created_at\":\"" + now + "\",\"protected\":false,\"followers_count\":0}}");
    } else {
      send(exchange, 404, "text/plain", "Not found");
    }
  }

  private static Map<String, String> parse(String s) throws IOException {
    Map<String, String> map = new HashMap<String, String>();
    if (s != null) {
      for (String item : s.split("&")) {
        int i = item.indexOf('=');
        if (0 < i) {
          map.put(URLDecoder.decode(item.substring(0, i), "UTF-8"),
              URLDecoder.decode(item.substring(i + 1), "UTF-8"));
        }
      }
    }
    return map;
  }

  private static String json(String s) {
    StringBuilder buf = new StringBuilder();
    for (char c : (s == null ? "" : s).toCharArray()) {
      if (c == '"' || c == '\\') {
        buf.append('\\').append(c);
      } else if (c < 0x20) {
        buf.append(String.format("\\u%04x", (int) c));
      } else {
        buf.append(c);
      }
    }
    return buf.toString();
  }

  public static void main(String[] args) throws IOException {
    TwitterService service = new TwitterService(args.length > 0 ? Integer.parseInt(args[0]) : 0);
    service.start();
    String base = "http://127.0.0.1:" + service.getPort();
    System.out.println("stand-in Twitter service on " + base + "; twitter4j settings:");
    System.out.println("-Dtwitter4j.restBaseURL=" + base + "/1.1/"
        + " -Dtwitter4j.oauth.requestTokenURL=" + base + "/oauth/request_token"
        + " -Dtwitter4j.oauth.authorizationURL=" + base + "/oauth/authorize"
        + " -Dtwitter4j.oauth.accessTokenURL=" + base + "/oauth/access_token");
  }
}
