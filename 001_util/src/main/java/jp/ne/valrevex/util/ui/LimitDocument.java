/*
 * Caps the length of a text component's document. insertString refuses any insertion that would
 * take the total past mMaxLength and gives the look and feel's error feedback on the owning
 * component.
 */
package jp.ne.valrevex.util.ui;

import javax.swing.UIManager;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

/**
 * 最大文字数を超える入力を受け付けないドキュメント
 */
@SuppressWarnings("serial")
public class LimitDocument extends PlainDocument
{
    private JTextComponent mComponent;
    private int mMaxLength = Integer.MAX_VALUE;

    public LimitDocument(JTextComponent component)
    {
        mComponent = component;
    }

    public int getMaxLength()
    {
        return mMaxLength;
    }

    public void setMaxLength(int max)
    {
        mMaxLength = max;
    }

    @Override
    public void insertString(int offs, String str, AttributeSet a)
            throws BadLocationException
    {
        if (str == null) {
            return;
        }
        // With a limit of 10 and 8 characters present, inserting "abc" would make 11, so the whole
        // insertion is refused rather than cut to fit.
        if (mMaxLength < getLength() + str.length()) {
            // 最大文字数を超える場合は入力しない
            UIManager.getLookAndFeel().provideErrorFeedback(mComponent);
            return;
        }
        super.insertString(offs, str, a);
    }
}
