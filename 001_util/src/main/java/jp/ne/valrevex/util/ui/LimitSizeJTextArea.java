/*
 * A JTextArea whose document is a LimitDocument, with the maximum length read and set through that
 * document. Each constructor lets JTextArea build its content first, and init then copies that
 * text into the new document, installs it and puts the caret after the last character.
 */
package jp.ne.valrevex.util.ui;

import javax.swing.JTextArea;

/**
 * サイズが制限できる JTextArea
 */
public class LimitSizeJTextArea extends JTextArea
{
    private LimitDocument mDoc;

    public LimitSizeJTextArea()
    {
        super();
        init();
    }

    public LimitSizeJTextArea(int row, int col)
    {
        super(row, col);
        init();
    }

    public LimitSizeJTextArea(String text, int row, int col)
    {
        super(text, row, col);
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
