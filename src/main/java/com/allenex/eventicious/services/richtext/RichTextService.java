package com.allenex.eventicious.services.richtext;

import io.reactivex.Single;

/**
 * Turns HTML text into styled text for a text view.
 */
public interface RichTextService {

    /**
     * Emits the styled text; null or empty HTML gives the empty text.
     */
    Single<CharSequence> render(String html, HtmlStyle style);
}
