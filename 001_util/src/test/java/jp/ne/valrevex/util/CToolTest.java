/*
 * Checks CTool round trips. A value crypted with a key and a character table decrypts to the
 * matching candidate, and isCorrect accepts it but refuses a value that is not among the
 * candidates. Changing one character of the crypt makes decrypt throw.
 */
package jp.ne.valrevex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** CTool: crypt, decrypt and check against candidates. */
public class CToolTest {
  private static final String NUMBER =
      "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
  private static final String[] CANDIDATES = {"Easy120", "Normal340", "Hard999"};

  @Test
  public void cryptThenDecryptAndCheck() throws Exception {
    String crypted = CTool.crypt("key7", "Normal340", NUMBER);
    assertEquals("Normal340", CTool.decrypt(crypted, "key7", CANDIDATES, NUMBER));
    assertTrue(CTool.isCorrect(crypted, "key7", CANDIDATES, NUMBER));
    assertFalse(CTool.isCorrect(CTool.crypt("key7", "Normal341", NUMBER), "key7", CANDIDATES,
        NUMBER));
  }

  @Test(expected = Exception.class)
  public void aChangedCryptIsRefused() throws Exception {
    String crypted = CTool.crypt("key7", "Hard999", NUMBER);
    // Whatever the fifth character is, it is swapped for a different one, A or B.
    char c = crypted.charAt(4) == 'A' ? 'B' : 'A';
    CTool.decrypt(crypted.substring(0, 4) + c + crypted.substring(5), "key7", CANDIDATES, NUMBER);
  }
}
