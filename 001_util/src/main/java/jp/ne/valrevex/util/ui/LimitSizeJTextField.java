/*
 * A JTextField whose document is a LimitDocument, with the maximum length read and set through
 * that document. Each constructor lets JTextField build its content first, and init then copies
 * that text into the new document, installs it and moves the caret to the end.
 */
package jp.ne.valrevex.util.ui;

import javax.swing.JTextField;

/**
 * サイズが制限できる JTextField
 */
public class LimitSizeJTextField extends JTextField
{
    private LimitDocument mDoc;

    public LimitSizeJTextField(int col)
    {
        super(col);
        init();
    }

    public LimitSizeJTextField(String text)
    {
        super(text);
        init();
    }

    public LimitSizeJTextField(String text, int col)
    {
        super(text, col);
        init();
    }

    private final void init()
    {
        mDoc = new LimitDocument(this);
        // If the copy fails, the exception is only printed and the new document is installed
        // anyway.
        try {
            mDoc.insertString(0, getText(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setDocument(mDoc);
        setCaretPosition(getText().length());
    }

    public int getMaxLength()
    {
        return mDoc.getMaxLength();
    }

    public void setMaxLength(int max)
    {
        mDoc.setMaxLength(max);
    }
    
}
