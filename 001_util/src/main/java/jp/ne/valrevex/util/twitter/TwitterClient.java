/*
 * Posts a tweet, either through the twitter4j API when running as an application or by opening the
 * web share page in a browser when MineUtil reports a web applet. In application mode, init builds
 * a Twitter instance from the consumer key and secret plus any access token and secret kept in
 * Settings, which are stored shifted by encrypt and read back through decrypt. tweet then asks for
 * a request token, and OAuthDialog lets the user fetch a PIN, trade it for an access token, store
 * it and continue into sendTweet. sendTweet shows an editable text area with tweet, sign-out and
 * cancel choices, and clears stored credentials on sign-out or on a failed post.
 */
package jp.ne.valrevex.util.twitter;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URLEncoder;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;

import jp.ne.valrevex.util.I18N;
import jp.ne.valrevex.util.MineUtil;
import jp.ne.valrevex.util.RuntimeFuncs;
import jp.ne.valrevex.util.Settings;
import jp.ne.valrevex.util.WindowFuncs;
import jp.ne.valrevex.util.image.ImageLoader;
import jp.ne.valrevex.util.ui.LimitSizeJTextArea;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Tweet ボタン送信用Twitterクライアント
 */
public class TwitterClient extends JDialog {
 private static final String sMessageRes = "jp.ne.valrevex.util.resource."
   + "message.twitter";

 /**
  * Used only for the connection error message shown by tweet.
  */
 private static final String sStateRes = "jp.ne.valrevex.util.resource."
   + "message.state_message";

 /**
  * Tweetボタン用のアイコン画像を取得する
  */
 public static Image getButtonIcon() {
  String path = "jp/ne/valrevex/util/resource/image/Twitter.png";
  return ImageLoader.getInstance().loadImage(path);
 }

 /**
  * True when MineUtil.getWebApplet() returns null; fixed at construction, it selects between the
  * API path and the browser share page in both init and tweet.
  */
 private boolean mIsApplication;

 private I18N mI18N;

 /**
  * Created only in application mode; in applet mode it stays null, and no path that reads it is
  * reached.
  */
 private Twitter mTwitter;

 /**
  * Set by tweet just before OAuthDialog opens, and read by that dialog's OK handler to exchange
  * the PIN.
  */
 private RequestToken mRequestToken;

 /**
  * May be null; every read and write is guarded, and in that case nothing is kept between runs.
  */
 private Settings mSettings;

 private String mConsumerKey;

 private String mConsumerSecret;

 /**
  * コンストラクタ
  * 
  * @param parent
  *            親フレーム
  * @param consumerKey
  *            コンシューマーキー
  * @param consumerSecret
  *            コンシューマーシークレット
  * @param settings
  *            設定
  */
 public TwitterClient(Frame parent, String consumerKey,
   String consumerSecret, Settings settings) {
  super(parent, true);
  mConsumerKey = consumerKey;
  mConsumerSecret = consumerSecret;
  mSettings = settings;
  mI18N = new I18N(sMessageRes);
  mIsApplication = (MineUtil.getWebApplet() == null);
  init();
 }

 private final void init() {
  if (mIsApplication) {
   ConfigurationBuilder cb = new ConfigurationBuilder();
   cb.setOAuthConsumerKey(mConsumerKey);
   cb.setOAuthConsumerSecret(mConsumerSecret);
   // When a key is absent from Settings, decrypt(null) returns null and null is passed on as the
   // token or secret.
   if (mSettings != null) {
    String token = decrypt(mSettings.get("twitter_access_token"));
    cb.setOAuthAccessToken(token);
    String secret = decrypt(mSettings
      .get("twitter_access_token_secret"));
    cb.setOAuthAccessTokenSecret(secret);
   }
   TwitterFactory tf = new TwitterFactory(cb.build());
   mTwitter = tf.getInstance();
  }
 }

 // 先頭文字からアルファベットのずらし量を決める (既定は7文字)

 private final int getEncryptKey(String text) {
  // Callers pass at least two characters. Example: "cab" starts with 'c', giving 2 + 7 = 9. A 't'
  // would give 26, a shift that changes nothing, so it falls back to 7. 'u' to 'z' give 27 to 32,
  // which the modulo in encrypt and decrypt reduces to 1 to 6. A first character that is not a
  // letter keeps 7.
  char keyc = text.charAt(0);
  int key = 7;
  if (Character.isLowerCase(keyc)) {
   key = keyc - 'a' + 7;
   if (key == 26) {
    key = 7;
   }
  } else if (Character.isUpperCase(keyc)) {
   key = keyc - 'A' + 7;
   if (key == 26) {
    key = 7;
   }
  }
  return key;
 }

 /**
  * Shifts every letter after the first forward by the key and copies other characters as they are.
  * The first character is kept unchanged so decrypt can rebuild the same key. Example: "cab" with
  * key 9 becomes "cjk". Null and strings shorter than two characters are returned unchanged.
  */
 private final String encrypt(String text) {
  if (text == null) {
   return null;
  }
  if (text.length() < 2) {
   return text;
  }
  int key = getEncryptKey(text);
  StringBuilder buf = new StringBuilder();
  buf.append(text.charAt(0));
  for (int i = 1; i < text.length(); i++) {
   char c = text.charAt(i);
   if (Character.isUpperCase(c)) {
    int cc = 'A' + (c - 'A' + key) % 26;
    buf.append((char) cc);
   } else if (Character.isLowerCase(c)) {
    int cc = 'a' + (c - 'a' + key) % 26;
    buf.append((char) cc);
   } else {
    buf.append(c);
   }
  }
  return buf.toString();
 }

 private final String decrypt(String text) {
  if (text == null) {
   return null;
  }
  if (text.length() < 2) {
   return text;
  }
  int key = getEncryptKey(text);
  StringBuilder buf = new StringBuilder();
  buf.append(text.charAt(0));
  for (int i = 1; i < text.length(); i++) {
   char c = text.charAt(i);
   if (Character.isUpperCase(c)) {
    // Adding 26 keeps the value non-negative before the modulo: for 'j' with key 9, (9 + 26 - 9) %
    // 26 = 0 gives back 'a'.
    int cc = 'A' + (c - 'A' + 26 - key % 26) % 26;
    buf.append((char) cc);
   } else if (Character.isLowerCase(c)) {
    int cc = 'a' + (c - 'a' + 26 - key % 26) % 26;
    buf.append((char) cc);
   } else {
    buf.append(c);
   }
  }
  return buf.toString();
 }

 /**
  * ツイートを行う
  * 
  * @param tweet
  *            Tweet文
  * @param url
  *            URL文 (nullでもよい)
  * @param tag
  *            タグ (nullでもよい。例: "#tag")
  */
 public void tweet(String tweet, String url, String tag) {

  if (mIsApplication) {
   // アプリなオーソライズ
   StringBuilder buf = new StringBuilder();
   // Each part is followed by a space, so "hi", null, "#tag" becomes "hi #tag " with a trailing
   // space.
   buf.append(tweet);
   buf.append(" ");
   if (url != null) {
    buf.append(url);
    buf.append(" ");
   }
   if (tag != null) {
    buf.append(tag);
    buf.append(" ");
   }
   tweet = buf.toString();
   try {
    // With an access token already configured, twitter4j refuses a new request token and throws
    // IllegalStateException. The catch below then posts directly if authorization is enabled.
    mRequestToken = mTwitter.getOAuthRequestToken();
    JDialog dialog = new OAuthDialog(this, mRequestToken
      .getAuthorizationURL(), tweet);
    WindowFuncs.centering(dialog);
    // OAuthDialog is built with a title only, so it is not modal. tweet returns while the user
    // works in it, and its OK button carries the flow on.
    dialog.setVisible(true);
   } catch (IllegalStateException ie) {
    if (mTwitter.getAuthorization().isEnabled()) {
     sendTweet(tweet);
    } else {
     System.err.println("OAuth consumer key/"
       + "secret is not set.");
    }
   } catch (TwitterException e) {
    // Any TwitterException here is reported to the user as a lost internet connection.
    e.printStackTrace();
    // ネット接続なし
    I18N i18n = new I18N(sStateRes);
    String message = i18n.getMessage("ERROR_INTERNET_CONNECTION");
    String title = i18n
      .getMessage("TITLE_ERROR_INTERNET_CONNECTION");
    JOptionPane.showMessageDialog(this, message, title,
      JOptionPane.ERROR_MESSAGE);
    return;
   }
  } else {
   // Webアプレットなら以下のページを開く
   // http://twitter.com/share?text=Tweet文&url=URL文&hashtags=ハッシュタグ
   // +&count=none
   try {
    // Each value is URL-encoded in UTF-8 so characters such as '&' or '#' in the text cannot break
    // the query string.
    tweet = URLEncoder.encode(tweet, "UTF-8");
    StringBuilder buf = new StringBuilder();
    buf.append("http://twitter.com/share?text=");
    buf.append(tweet);
    if (url != null) {
     buf.append("&url=");
     buf.append(URLEncoder.encode(url, "UTF-8"));
    }
    if (tag != null) {
     // A leading '#' is dropped, so "#tag" is sent as hashtags=tag.
     if (tag.startsWith("#")) {
      tag = tag.substring(1);
     }
     buf.append("&hashtags=");
     buf.append(URLEncoder.encode(tag, "UTF-8"));
    }
    buf.append("&count=none&lang=");
    // Only a Japanese default locale gets lang=ja; every other locale gets en.
    if (Locale.getDefault().getLanguage().equals("ja")) {
     buf.append("ja");
    } else {
     buf.append("en");
    }
    RuntimeFuncs.openBrowser(buf.toString());
   } catch (Exception e) {
    e.printStackTrace();
   }
  }
 }

 /**
  * An inner class, so its handlers reach mI18N, mTwitter, mRequestToken and mSettings of the
  * enclosing client.
  */
 class OAuthDialog extends JDialog {
  private JTextField mPINField;

  OAuthDialog(final TwitterClient parent, final String authorizationUrl,
    final String tweet) {
   super(parent, mI18N.getMessage("oauth_title"));
   String explain = mI18N.getMessage("oauth_explain");
   // The explanation text holds placeholders that are swapped for the real button labels, so it
   // names the buttons shown below.
   explain = explain.replace("$to_auth_page_button", mI18N
     .getMessage("to_auth_page_button"));
   explain = explain.replace("$auth_ok_button", mI18N
     .getMessage("auth_ok_button"));
   JLabel label = new JLabel(explain);
   label.setFont(new Font("SansSerif", Font.PLAIN, 12));
   JTextArea addressArea = new JTextArea(2, 32);
   addressArea.setText(authorizationUrl);
   addressArea.setLineWrap(true);
   addressArea.setEditable(false);
   JLabel pinLabel = new JLabel("PIN");
   mPINField = new JTextField(24);

   JButton authButton = new JButton(mI18N
     .getMessage("to_auth_page_button"));
   authButton.addActionListener(new ActionListener() {
    @Override
    public void actionPerformed(ActionEvent ae) {
     RuntimeFuncs.openBrowser(authorizationUrl);
    }
   });
   JButton okButton = new JButton(mI18N.getMessage("auth_ok_button"));
   okButton.addActionListener(new ActionListener() {
    @Override
    public void actionPerformed(ActionEvent ae) {
     // The dialog closes before the exchange. A TwitterException leaves accessToken null, which
     // leads to the PIN error message.
     dispose();
     AccessToken accessToken = null;
     String pin = mPINField.getText();
     try {
      accessToken = mTwitter.getOAuthAccessToken(
        mRequestToken, pin);
     } catch (TwitterException e) {
      e.printStackTrace();
     }
     if (accessToken == null) {
      JOptionPane.showConfirmDialog(parent, mI18N
        .getMessage("pin_error_message"), mI18N
        .getMessage("pin_error_title"),
        JOptionPane.DEFAULT_OPTION,
        JOptionPane.ERROR_MESSAGE);
     } else {
      if (mSettings != null) {
       // Token and secret are stored through encrypt, matching the decrypt that init applies when
       // the next client is built.
       mSettings.set("twitter_access_token", encrypt(accessToken.getToken()));
       mSettings
         .set("twitter_access_token_secret",
           encrypt(accessToken.getTokenSecret()));
       mSettings.save();
      }

      sendTweet(tweet);
     }
    }
   });
   JButton cancelButton = new JButton(mI18N
     .getMessage("auth_cancel_button"));
   cancelButton.addActionListener(new ActionListener() {
    @Override
    public void actionPerformed(ActionEvent ae) {
     dispose();
    }
   });

   JPanel northPanel = new JPanel();
   northPanel.add(label);

   JPanel centerPanel = new JPanel(new BorderLayout());
   JPanel addressPanel = new JPanel();
   addressPanel.add(addressArea);
   centerPanel.add(addressPanel, BorderLayout.NORTH);
   JPanel fieldPanel = new JPanel(new FlowLayout());
   fieldPanel.add(pinLabel);
   fieldPanel.add(mPINField);
   centerPanel.add(fieldPanel, BorderLayout.CENTER);

   JPanel southPanel = new JPanel(new FlowLayout());
   southPanel.add(authButton);
   southPanel.add(okButton);
   southPanel.add(cancelButton);

   Container pane = this.getContentPane();
   pane.setLayout(new BorderLayout());
   pane.add(northPanel, BorderLayout.NORTH);
   pane.add(centerPanel, BorderLayout.CENTER);
   pane.add(southPanel, BorderLayout.SOUTH);

   this.pack();
   this.setAlwaysOnTop(true);
  }
 }

 private final void sendTweet(String baseTweet) {

  // ボタンが変更される前に保存
  Object okText = UIManager.get("OptionPane.okButtonText");
  Object yesText = UIManager.get("OptionPane.yesButtonText");
  Object noText = UIManager.get("OptionPane.noButtonText");
  // ボタンテキストを変更
  UIManager.put("OptionPane.yesButtonText", mI18N
    .getMessage("tweet_button"));
  UIManager.put("OptionPane.noButtonText", mI18N
    .getMessage("sign_out_button"));

  LimitSizeJTextArea textArea = new LimitSizeJTextArea(baseTweet, 4, 33);
  // The text area caps the tweet at 140 characters, including the trailing space and any URL or
  // tag added by tweet.
  textArea.setMaxLength(140);
  textArea.setLineWrap(true);
  JScrollPane scroll = new JScrollPane(textArea,
    JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
    JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
  JOptionPane pane = new JOptionPane(scroll, JOptionPane.PLAIN_MESSAGE,
    JOptionPane.YES_NO_CANCEL_OPTION) {
   // Left empty so the pane does not select its initial value when the dialog opens.
   public void selectInitialValue() {
   }
  };

  JDialog dialog = pane.createDialog(this, mI18N.getMessage("tweet_title"));
  dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
  // createDialog makes a modal dialog, so this call blocks until it closes. getValue is then an
  // Integer for the chosen button, or null if the window was closed; Cancel matches neither branch
  // below.
  dialog.setVisible(true);
  Object ret = pane.getValue();
  if (ret != null) {
   if (ret.equals(JOptionPane.YES_OPTION)) {
    // Set before the confirm dialogs so their single button shows the success label.
    UIManager.put("OptionPane.okButtonText", mI18N
      .getMessage("tweet_success_ok_button"));
    try {
     String tweet = textArea.getText();
     mTwitter.updateStatus(tweet);
     // 成功したことを示すメッセージを表示
     JOptionPane.showConfirmDialog(this, mI18N
       .getMessage("tweet_success_message"), mI18N
       .getMessage("tweet_success_title"),
       JOptionPane.DEFAULT_OPTION,
       JOptionPane.PLAIN_MESSAGE);
    } catch (TwitterException te) {
     te.printStackTrace();
     // 失敗したことを示すアラート
     JOptionPane.showConfirmDialog(this, mI18N
       .getMessage("tweet_failed_message"), mI18N
       .getMessage("tweet_failed_title"),
       JOptionPane.DEFAULT_OPTION,
       JOptionPane.ERROR_MESSAGE);
     // Removing the stored token and secret makes a client built later from these Settings start
     // the PIN flow again; mTwitter itself keeps its credentials.
     if (mSettings != null) {
      mSettings.remove("twitter_access_token");
      mSettings.remove("twitter_access_token_secret");
      mSettings.save();
     }
    }
   } else if (ret.equals(JOptionPane.NO_OPTION)) {
    // Restored before the sign-out message so its button shows the normal OK label.
    UIManager.put("OptionPane.okButtonText", okText);
    // サインアウトしたことを示すメッセージを表示
    JOptionPane.showConfirmDialog(this, mI18N
      .getMessage("sign_out_message"), mI18N
      .getMessage("sign_out_title"), JOptionPane.DEFAULT_OPTION,
      JOptionPane.INFORMATION_MESSAGE);
    if (mSettings != null) {
     mSettings.remove("twitter_access_token");
     mSettings.remove("twitter_access_token_secret");
     mSettings.save();
    }
   }
  }
  // ボタンテキストを戻す
  UIManager.put("OptionPane.okButtonText", okText);
  UIManager.put("OptionPane.yesButtonText", yesText);
  UIManager.put("OptionPane.noButtonText", noText);
 }

}
