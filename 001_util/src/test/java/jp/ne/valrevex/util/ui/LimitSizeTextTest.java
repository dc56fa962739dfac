package jp.ne.valrevex.util.ui;

import static org.junit.Assert.assertEquals;

import javax.swing.text.JTextComponent;

import org.junit.Test;

/** Limited text fields: text past the maximum length is refused, typed or pasted; the initial text stays. */
public class LimitSizeTextTest {

  private static void check(JTextComponent text) throws Exception {
    assertEquals("abc", text.getText());
    text.getDocument().insertString(3, "de", null);
    assertEquals("abcde", text.getText()); // exactly the maximum
    text.getDocument().insertString(5, "f", null);
    assertEquals("abcde", text.getText());
    text.setCaretPosition(2);
    text.replaceSelection("xyz"); // as a paste
    assertEquals("abcde", text.getText());
    text.select(0, 2);
    text.replaceSelection("12");
    assertEquals("12cde", text.getText());
  }

  @Test
  public void fieldAndAreaRefuseTextPastTheMaximum() throws Exception {
    LimitSizeJTextField field = new LimitSizeJTextField("abc", 10);
    field.setMaxLength(5);
    assertEquals(5, field.getMaxLength());
    check(field);
    LimitSizeJTextArea area = new LimitSizeJTextArea("abc", 2, 10);
    area.setMaxLength(5);
    check(area);
  }
}
