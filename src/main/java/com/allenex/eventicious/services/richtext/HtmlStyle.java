/*
 * Takes a snapshot of two colours from a TextView at construction, so later rendering needs no
 * access to the view.
 */
package com.allenex.eventicious.services.richtext;

import android.widget.TextView;

/**
 * The look rich text takes in one text view: its text and link colours, read when the style is
 * made, so rendering can run on any thread.
 */
public final class HtmlStyle {

    private final int textColor;
    private final int linkColor;

    public HtmlStyle(TextView textView) {
        textColor = textView.getCurrentTextColor();
        // Without link colours the link colour falls back to the text colour, so links then look
        // like plain text.
        linkColor = textView.getLinkTextColors() != null
                ? textView.getLinkTextColors().getDefaultColor()
                : textColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getLinkColor() {
        return linkColor;
    }
}
