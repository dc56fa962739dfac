package jp.ne.valrevex.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Each instance holds one user's session together with its own server settings and encodings.
 */
public class ConnectUtil {

    /**
     * Bundle handed to I18N. Its keys are the names of the status constants, and titles use the
     * same names prefixed with TITLE_.
     */
    private static final String RESOURCE_STATE_MESSAGE = "jp.ne.valrevex.util.resource.message.state_message";

    /**
     * スモールセパレータ(,)<br>
     * 　連続する同じカテゴリーの前後を","で区切る
     */
    public static final String SMALL_SEPARATOR = ",";
    /**
     * パートセパレータ(TAB)<br>
     * 　カテゴリーの前後を"TAB"で区切る
     */
    public static final String PART_SEPARATOR = "\t";
    /**
     * ラージセパレータ(+)<br>
     * 　一つのユニットの前後を"+"で区切る
     */
    public static final String LARGE_SEPARATOR = "+";
    /**
     * 空のデータ(-)
     */
    public static final String EMPTY_DATA = "-";
    /**
     * 空の入力欄要(SPACE)
     */
    public static final String EMPTY_NAME = " ";

    // エラーコード
    /**
     * 記録未満
     */
    public static final int ERROR_UNDER_RECORD = 0;
    /**
     * 順位圏外
     */
    public static final int ERROR_RANK_OUT = -1;
    /**
     * DB接続エラー
     */
    public static final int ERROR_CONNECT_DB = -2;
    /**
     * 接続エラー
     */
    public static final int ERROR_CONNECTION = -3;
    /**
     * 証明書失敗
     */
    public static final int ERROR_CERT_FAILED = -4;
    /**
     * ユーザー名は既に登録されている
     */
    public static final int ERROR_DUP_NAME = -5;
    /**
     * 復号化失敗
     */
    public static final int ERROR_DECRYPTION = -6;
    /**
     * データフォーマットエラー
     */
    public static final int ERROR_DATA_FORMAT = -7;
    /**
     * 存在しないデータ
     */
    public static final int ERROR_NO_DATA = -8;
    /**
     * 無効なセッション
     */
    public static final int ERROR_INVALID_SESSION = -9;
    /**
     * インターネット接続エラー
     */
    public static final int ERROR_INTERNET_CONNECTION = -10;

    // ステータス
    /**
     * 自分の時間切れ
     */
    public static final int STATE_MY_TIME_UP = -50;
    /**
     * 相手の時間切れ
     */
    public static final int STATE_OPPONENT_TIME_UP = -51;
    /**
     * 自分の逃げ切れ
     */
    public static final int STATE_MY_ESCAPE = -52;
    /**
     * 相手の逃げ切れ
     */
    public static final int STATE_OPPONENT_ESCAPE = -53;
    /**
     * 自分の投了
     */
    public static final int STATE_MY_TAP_OUT = -54;
    /**
     * 相手の投了
     */
    public static final int STATE_OPPONENT_TAP_OUT = -55;

    // 結果
    /**
     * 勝ち
     */
    public static final int RESULT_YOU_WIN = -80;
    /**
     * 負け
     */
    public static final int RESULT_YOU_LOSE = -81;
    /**
     * あなたの不戦勝
     */
    public static final int RESULT_YOU_DEFAULT_WIN = -82;
    /**
     * あなたの不戦敗
     */
    public static final int RESULT_YOU_DEFAULT_LOSE = -83;
    /** 無効 */
    public static final int ERROR_INVALID = -98;
    /** エラー無し */
    public static final int NO_ERROR = -99;

    // キー値
    public static final String KEY_COMMAND = "command";
    /**
     * Query keys used by the requests built below. login and getUserName send uid, while connect
     * and logout also send session_id.
     */
    public static final String KEY_USER_ID = "uid";
    public static final String KEY_PASSWORD = "pwd";
    public static final String KEY_SESSION_ID = "session_id";
    public static final String KEY_NAME = "name";

    //応答
    public static final int RES_NO = 0;
    public static final int RES_YES = 1;

    //コマンド
    public static final int COMMAND_LOGIN = 1;
    /**
     * Together with COMMAND_LOGIN above, these are the command values that logout and getUserName
     * write into their requests.
     */
    public static final int COMMAND_LOGOUT = 2;
    public static final int COMMAND_GET_NAME = 3;

    /**
     * Set by setServerInfo and read by the overloads without server arguments. Until then the
     * server is null and the port is 0.
     */
    private int port_;
    private String userId_;
    /**
     * Taken from the third tab field of a successful login reply and cleared by logout, which does
     * nothing while it is null.
     */
    private String sessionId_;
    /**
     * Set by login, by setMyName, or by getUserName when the queried ID is the logged-in user's
     * own.
     */
    private String name_;
    private String server_;
    private String connectUrl_;

    // データエンコーディング(nullの場合はデフォルトのエンコーディングを使う)
    private String receiveDataEncoding = null;
    /**
     * login also uses this encoding for the password, with UTF-8 when it is null.
     */
    private String sendDataEncoding = null;

    /**
     * Creates an unconfigured client; setServerInfo must be called before the overloads without
     * server arguments.
     */
    public ConnectUtil() {
    }

    /**
     * 受信時の文字列エンコーディングを設定する
     * @param encoding 受信時のエンコーディング(nullの場合はデフォルト)
     */
    public void setReceiveEncoding(String encoding) {
        receiveDataEncoding = encoding;
    }

    /**
     * 送信時の文字列エンコーディングを設定する
     * @param encoding 送信時のエンコーディング(nullの場合はデフォルト)
     */
    public void setSendEncoding(String encoding) {
        sendDataEncoding = encoding;
    }

    /**
     * login, connect, logout and getUserName without server arguments read these three fields.
     */
    public void setServerInfo(String server, int port, String connectUrl) {
        this.server_ = server;
        this.port_ = port;
        this.connectUrl_ = connectUrl;
    }

    public String getUserId() {
        return userId_;
    }

    public String getMyName() {
        return name_;
    }

    public void setMyName(String name) {
        name_ = name;
    }

    public String getSessionId() {
        return sessionId_;
    }

    /**
     * 文字列を指定したURLへ送信する
     * @param server 接続先サーバ名
     * @param port ポート番号
     * @param connectUrl 接続先URL
     * @param data 送信するデータ
     * @return サーバからのレスポンスデータ、接続エラー時はnull
     */
    public String connectUrl(String server, int port, String connectUrl,
            String data) {

        String receiveEncoding = receiveDataEncoding;
        String sendEncoding = sendDataEncoding;

        // Result of connection.
        String ret = null;
        PrintWriter out = null;
        BufferedReader in = null;

        try {
            // The URL is built by plain concatenation, so connectUrl is not encoded here, and a
            // leading slash in it would give a double slash.
            URL url = new URL("http://" + server + ":" + port + "/"
                    + connectUrl);
            URLConnection connect = url.openConnection();
            // Enabling output makes the data go out as a request body, which an http URLConnection
            // sends as a POST.
            connect.setDoOutput(true);
            connect.setDoInput(true);
            connect.setUseCaches(false);
            connect.setRequestProperty("Content-type", "text/plain");

            // A null encoding writes the body in the platform default charset.
            if (sendEncoding == null) {
                out = new PrintWriter(connect.getOutputStream());

            }else {
                out = new PrintWriter(new OutputStreamWriter(connect
                    .getOutputStream(), sendEncoding));

            }
            out.print(data);

            out.flush();
            // Closing the writer ends the request body before the reply is read. Setting out to
            // null keeps the finally block from closing it again.
            out.close();
            out = null;

            if (receiveEncoding == null) {
                in = new BufferedReader(new InputStreamReader(
                        connect.getInputStream()));
            } else {
                in = new BufferedReader(new InputStreamReader(connect
                        .getInputStream(), receiveEncoding));
            }
            // Receiving data; only the last line is kept.
            try {
                // Each line overwrites ret, so a multi-line reply yields only its final line and
                // an empty body yields null.
                for (;;) {
                    String line = in.readLine();
                    if (line == null) {
                        break;
                    } else {
                        ret = line;
                    }
                }
                in.close();
                in = null;
            } catch (Exception e) {
                // A read failure is reported as null, the same as a connection failure, even if
                // some lines were already read.
                System.err.println("Error in ConnectUtil.connectUrl():read");
                e.printStackTrace();
                ret = null;
            }
            return ret;

        } catch (Exception e) {
            System.err.println("Error in ConnectUtil.connectUrl()");
            if (ret != null) {
                System.out.println("ret=" + ret);
            }
            e.printStackTrace();
            return null;
        } finally {
            // Closes whatever an exception left open; after a normal read, both streams are
            // already closed.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ioe) {
                }
            }
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * Logins to the configured server.
     * @param userId User id.
     * @param password Password.
     * @return NO_ERROR on success, ERROR_CONNECTION on connection failure,
     * otherwise the error code returned by the server.
     */
    public int login(String userId, String password) {
        // Uses the server, port and URL stored by setServerInfo.
        return login(server_, port_, connectUrl_, userId, password);
    }

    /**
     * Logins to server.
     * 
     * @param server Server name.
     * @param port Port.
     * @param loginUrl Login URL.
     * @param userId User id.
     * @param password Password
     * @return NO_ERROR on success, ERROR_CONNECTION on connection failure,
     * otherwise the error code returned by the server.
     */
    public int login(String server, int port, String loginUrl, String userId,
            String password) {

        int ret;
        // The user ID is stored before the request, so it stays set even when login fails.
        userId_ = userId;

        StringBuilder buf = new StringBuilder();
        buf.append(KEY_COMMAND);
        buf.append("=");
        buf.append(COMMAND_LOGIN);
        buf.append("&");
        
        buf.append(KEY_USER_ID);
        buf.append("=");
        // The user ID is appended as is; only the password below is URL-encoded.
        buf.append(userId);
        buf.append("&");
        
        buf.append(KEY_PASSWORD);
        buf.append("=");
        try {
            // An unsupported encoding name makes encode throw. This returns ERROR_CONNECTION
            // without sending any request.
            buf.append(URLEncoder.encode(password,
                    sendDataEncoding == null ? "UTF-8" : sendDataEncoding));
        } catch (Exception e) {
            return ERROR_CONNECTION;
        }
        

        // 通信
        String tmp = connectUrl(server, port, loginUrl, buf.toString());
        // 通信エラー
        if (tmp == null) {
            return ERROR_CONNECTION;
        }

        // 切り出し
        String[] aText = tmp.split(PART_SEPARATOR);

        // 通信エラー以外のとき
        ret = Integer.parseInt(aText[1]);
        // The status code sits in tab field 1, and field 0 is not read. A reply with fewer fields
        // or a non-numeric code throws from the parse above to the caller.
        if (ret != NO_ERROR) {
            return ret;
        }

        // On NO_ERROR, fields 2 and 3 carry the session ID and the name. For a reply with fields
        // x, -99, abc, n1 the session becomes abc and the name n1.
        sessionId_ = aText[2];
        name_ = aText[3];

        return NO_ERROR;
    }

    /**
     * アクセスをする
     * @param data 送信するデータ
     * @return サーバーから返されたデータ
     */
    public String connect(String data) {
        // Uses the server, port and URL stored by setServerInfo.
        return connect(server_, port_, connectUrl_, data);

    }

    /**
     * ユーザーIDとセッションIDを付けてデータを送信する
     * @param server サーバー名
     * @param port ポート
     * @param connectUrl 送信先アドレス
     * @param data 送信データ
     * @return 返却データ,エラーの場合はnull
     */
    public String connect(String server, int port, 
            String connectUrl, String data) {
        StringBuilder buf = new StringBuilder();
        buf.append(KEY_USER_ID);
        buf.append("=");
        // Before a successful login, userId_ and sessionId_ are null and StringBuilder appends
        // them as the text null.
        buf.append(userId_);
        buf.append("&");
        
        
        buf.append(KEY_SESSION_ID);
        buf.append("=");
        buf.append(sessionId_);
        buf.append("&");
        
        // data is appended raw after the uid and session_id pairs, so it has to be in key=value
        // form already, for example from getParameterString.
        buf.append(data);

        // Returns the last reply line unparsed, or null on any connection error.
        return connectUrl(server, port, connectUrl, buf.toString());
    }

    /**
     * Logout.
     */
    public void logout() {
        logout(server_, port_, connectUrl_);
    }

    /**
     * ログアウト
     */
    public void logout(String server, int port, String logoutUrl) {

        // セッション無しの場合そのまま終了
        if (sessionId_ == null) {
            return;
        }

        StringBuilder buf = new StringBuilder();
        
        buf.append(KEY_COMMAND);
        buf.append("=");
        buf.append(COMMAND_LOGOUT);
        buf.append("&");
        
        buf.append(KEY_USER_ID);
        buf.append("=");
        buf.append(userId_);
        buf.append("&");
        
        
        buf.append(KEY_SESSION_ID);
        buf.append("=");
        buf.append(sessionId_);

        // The reply is ignored; the local session is cleared below whether or not the request
        // succeeded.
        connectUrl(server, port, logoutUrl, buf
                .toString());

        // セッションを無効にする
        sessionId_ = null;
        name_ = null;
    }

    /**
     * Gets name from user id.
     * 
     * @param userId User id
     * @return user name
     */
    public String getUserName(String userId) {
        return getUserName(server_, port_, connectUrl_, userId);
    }

    /**
     * Gets name from user id.
     * 
     * @param server Server name.
     * @param port Port.
     * @param loginUrl URL to connect.
     * @param userId User id
     * @return user name, or empty string on error
     */
    public String getUserName(String server, int port, 
            String loginUrl, String userId) {

        StringBuilder buf = new StringBuilder();
        buf.append(KEY_COMMAND);
        buf.append("=");
        buf.append(COMMAND_GET_NAME);
        buf.append("&");
        
        buf.append(KEY_USER_ID);
        buf.append("=");
        // The queried ID is sent without URL encoding.
        buf.append(userId);

        // 通信
        String tmp = connectUrl(server, port, loginUrl, buf.toString());
        // 通信エラー
        if (tmp == null) {
            // A connection failure gives the empty string, the same result as a server error code
            // below.
            return "";
        }

        // 切り出し
        String[] aText = tmp.split(PART_SEPARATOR);

        // The layout matches login's reply: status code in field 1 and name in field 2. A short or
        // non-numeric reply throws.
        int ret = Integer.parseInt(aText[1]);
        if (ret == NO_ERROR) {
            // The cached own name is refreshed only when the queried ID is the logged-in user's
            // ID.
            if (userId.equals(userId_)) {
                name_ = aText[2];
            }
            return aText[2];
        } else {
            return "";
        }

    }

    /**
     * マップからパラメータ文字列を取得する
     * 
     * @param map パラメータマップ
     * @return パラメータ文字列(=で繋がれたパラメータ. 各エントリは&で区切る)
     */
    public static String getParameterString(Map<String, String> map) {
        StringBuilder buf = new StringBuilder();

        Iterator<Map.Entry<String, String>> itr = map.entrySet().iterator();
        while (itr.hasNext()) {
            Map.Entry<String, String> entry = itr.next();
            Object key = entry.getKey();
            Object value = entry.getValue();
            // Every entry except the first gets a leading separator, so an empty map gives an
            // empty string and {a=1, b=2} gives a=1&b=2. The order follows the map's iteration
            // order.
            if (buf.length() != 0) {
                buf.append("&");
            }
            // Neither key nor value is encoded, so a value containing & splits into separate
            // entries when read back by getParameterMap.
            buf.append(key);
            buf.append("=");
            buf.append(value);
        }
        return buf.toString();
    }

    /**
     * マップからURLエンコードされたパラメータ文字列を取得する
     * 
     * @param map パラメータマップ
     * @param charset エンコードする文字セット名
     * @return パラメータ文字列(=で繋がれたパラメータ. 各エントリは&で区切る)
     */
    public static String getUrlEncodedParameterString(Map<String, String> map,
            String charset) {
        StringBuilder buf = new StringBuilder();

        Iterator<Map.Entry<String, String>> itr = map.entrySet().iterator();
        while (itr.hasNext()) {
            Map.Entry<String, String> entry = itr.next();
            Object key = entry.getKey();
            String value = entry.getValue();
            if (buf.length() != 0) {
                buf.append("&");
            }
            try {
                // Only the value is encoded. If the charset name is unsupported, the value is kept
                // as it was and no error is reported.
                value = URLEncoder.encode(value, charset);
            } catch (Exception e) {
            }

            buf.append(key);
            buf.append("=");
            buf.append(value);
        }
        return buf.toString();
    }

    /**
     * パラメータ文字列からマップを取得する
     * 
     * @param string パラメータ文字列(=で繋がれたパラメータ. 各エントリは&で区切る)
     * @return パラメータマップ
     */
    public static Map<String, String> getParameterMap(String string) {
        // Example: a=1&b=x=y&c&d= gives {a=1, b=x=y, d=}. The limit of 2 keeps later = signs in
        // the value, c has no = and is dropped, and d maps to the empty string. A repeated key
        // keeps its last value, and an empty input gives an empty map.
        String[] items = string.split("&");
        Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < items.length; i++) {
            String[] temp = items[i].split("=", 2);
            if (temp.length == 2) {
                map.put(temp[0], temp[1]);
            }
        }
        return map;
    }

    /**
     * URLデコードされたパラメータ文字列からマップを取得する
     * 
     * @param string パラメータ文字列(=で繋がれたパラメータ. 各エントリは&で区切る)
     * @param charset デコードする文字セット名
     * @return パラメータマップ
     */
    public static Map<String, String> getUrlDecodedParameterMap(String string,
            String charset) {
        // Splits the same way as getParameterMap, but only values are decoded; keys stay as
        // received.
        String[] items = string.split("&");
        Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < items.length; i++) {
            String[] temp = items[i].split("=", 2);
            if (temp.length == 2) {
                try {
                    // URLDecoder also turns + into a space. On a bad escape or an unsupported
                    // charset, the raw value is stored.
                    temp[1] = URLDecoder.decode(temp[1], charset);
                } catch (Exception e) {

                }
                map.put(temp[0], temp[1]);
            }
        }
        return map;
    }

    /**
     * 論理データから、メッセージ文字列を取得する
     * @param state 論理データ
     * @return 指定した論理データに対するメッセージ文字列
     */
    public static String getStateMessage(int state) {

        // A new I18N is built on every call, and each message key is the constant's own name.
        I18N i18n = new I18N(RESOURCE_STATE_MESSAGE);

        String ret = "";
        switch (state) {
        // エラーメッセージ
        case ERROR_UNDER_RECORD:
            ret = i18n.getMessage("ERROR_UNDER_RECORD");
            break;
        case ERROR_RANK_OUT:
            ret = i18n.getMessage("ERROR_RANK_OUT");
            break;
        case ERROR_CONNECT_DB:
            ret = i18n.getMessage("ERROR_CONNECT_DB");
            break;
        case ERROR_CONNECTION:
            ret = i18n.getMessage("ERROR_CONNECTION");
            break;
        case ERROR_CERT_FAILED:
            ret = i18n.getMessage("ERROR_CERT_FAILED");
            break;
        case ERROR_DUP_NAME:
            ret = i18n.getMessage("ERROR_DUP_NAME");
            break;
        case ERROR_DECRYPTION:
            ret = i18n.getMessage("ERROR_DECRYPTION");
            break;
        case ERROR_DATA_FORMAT:
            ret = i18n.getMessage("ERROR_DATA_FORMAT");
            break;
        case ERROR_NO_DATA:
            ret = i18n.getMessage("ERROR_NO_DATA");
            break;
        case ERROR_INVALID_SESSION:
            ret = i18n.getMessage("ERROR_INVALID_SESSION");
            break;
        case ERROR_INTERNET_CONNECTION:
            ret = i18n.getMessage("ERROR_INTERNET_CONNECTION");
            break;

        // ステート
        case STATE_MY_TIME_UP:
            ret = i18n.getMessage("STATE_MY_TIME_UP");
            break;
        case STATE_OPPONENT_TIME_UP:
            ret = i18n.getMessage("STATE_OPPONENT_TIME_UP");
            break;
        case STATE_MY_ESCAPE:
            ret = i18n.getMessage("STATE_MY_ESCAPE");
            break;
        case STATE_OPPONENT_ESCAPE:
            ret = i18n.getMessage("STATE_OPPONENT_ESCAPE");
            break;
        case STATE_MY_TAP_OUT:
            ret = i18n.getMessage("STATE_MY_TAP_OUT");
            break;
        case STATE_OPPONENT_TAP_OUT:
            ret = i18n.getMessage("STATE_OPPONENT_TAP_OUT");
            break;

        // リザルト
        case RESULT_YOU_WIN:
            ret = i18n.getMessage("RESULT_YOU_WIN");
            break;
        case RESULT_YOU_LOSE:
            ret = i18n.getMessage("RESULT_YOU_LOSE");
            break;
        case RESULT_YOU_DEFAULT_WIN:
            ret = i18n.getMessage("RESULT_YOU_DEFAULT_WIN");
            break;
        case RESULT_YOU_DEFAULT_LOSE:
            ret = i18n.getMessage("RESULT_YOU_DEFAULT_LOSE");
            break;

        // サーバー側エラー
        case ERROR_INVALID:
            ret = i18n.getMessage("ERROR_INVALID");
            break;
        case NO_ERROR:
            ret = i18n.getMessage("NO_ERROR");
            break;

        // Any code not listed, such as 1, gives the empty string without a lookup.
        default:
            ret = "";
            break;
        }

        return ret;
    }

    /**
     * 結果に対するダイアログのタイトル文字列を取得する
     * @param state 論理データ
     * @return 指定した論理データに対するタイトル文字列
     */
    public static String getStateTitle(int state) {
        
        // Uses the same bundle and codes as getStateMessage, with each key prefixed by TITLE_.
        I18N i18n = new I18N(RESOURCE_STATE_MESSAGE);

        String ret = "";

        switch (state) {
        // タイトル
        case ERROR_UNDER_RECORD:
            ret = i18n.getMessage("TITLE_ERROR_UNDER_RECORD");
            break;
        case ERROR_RANK_OUT:
            ret = i18n.getMessage("TITLE_ERROR_RANK_OUT");
            break;
        case ERROR_CONNECT_DB:
            ret = i18n.getMessage("TITLE_ERROR_CONNECT_DB");
            break;
        case ERROR_CONNECTION:
            ret = i18n.getMessage("TITLE_ERROR_CONNECTION");
            break;
        case ERROR_CERT_FAILED:
            ret = i18n.getMessage("TITLE_ERROR_CERT_FAILED");
            break;
        case ERROR_DUP_NAME:
            ret = i18n.getMessage("TITLE_ERROR_DUP_NAME");
            break;
        case ERROR_DECRYPTION:
            ret = i18n.getMessage("TITLE_ERROR_DECRYPTION");
            break;
        case ERROR_DATA_FORMAT:
            ret = i18n.getMessage("TITLE_ERROR_DATA_FORMAT");
            break;
        case ERROR_NO_DATA:
            ret = i18n.getMessage("TITLE_ERROR_NO_DATA");
            break;
        case ERROR_INVALID_SESSION:
            ret = i18n.getMessage("TITLE_ERROR_INVALID_SESSION");
            break;
        case ERROR_INTERNET_CONNECTION:
            ret = i18n.getMessage("TITLE_ERROR_INTERNET_CONNECTION");
            break;

        // ステートの受信時のタイトル
        case STATE_MY_TIME_UP:
            ret = i18n.getMessage("TITLE_STATE_MY_TIME_UP");
            break;
        case STATE_OPPONENT_TIME_UP:
            ret = i18n.getMessage("TITLE_STATE_OPPONENT_TIME_UP");
            break;
        case STATE_MY_ESCAPE:
            ret = i18n.getMessage("TITLE_STATE_MY_ESCAPE");
            break;
        case STATE_OPPONENT_ESCAPE:
            ret = i18n.getMessage("TITLE_STATE_OPPONENT_ESCAPE");
            break;
        case STATE_MY_TAP_OUT:
            ret = i18n.getMessage("TITLE_STATE_MY_TAP_OUT");
            break;
        case STATE_OPPONENT_TAP_OUT:
            ret = i18n.getMessage("TITLE_STATE_OPPONENT_TAP_OUT");
            break;

        // リザルト
        case RESULT_YOU_WIN:
            ret = i18n.getMessage("TITLE_RESULT_YOU_WIN");
            break;
        case RESULT_YOU_LOSE:
            ret = i18n.getMessage("TITLE_RESULT_YOU_LOSE");
            break;
        case RESULT_YOU_DEFAULT_WIN:
            ret = i18n.getMessage("TITLE_RESULT_YOU_DEFAULT_WIN");
            break;
        case RESULT_YOU_DEFAULT_LOSE:
            ret = i18n.getMessage("TITLE_RESULT_YOU_DEFAULT_LOSE");
            break;

        // サーバー側エラー
        case ERROR_INVALID:
            ret = i18n.getMessage("TITLE_ERROR_INVALID");
            break;
        case NO_ERROR:
            ret = i18n.getMessage("TITLE_NO_ERROR");
            break;
        // An unlisted code gives an empty title, as getStateMessage gives an empty message.
        default:
            ret = "";
            break;
        }

        return ret;
    }

}
