/*
 * render parses HTML inside a deferred Single and copies the result into a SpannableStringBuilder.
 * It then swaps each URLSpan and BulletSpan for one carrying the colours of the style, and strips
 * trailing whitespace. The style is passed with each call; only the bullet gap is fixed per
 * instance.
 */
package com.allenex.eventicious.services.richtext;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.BulletSpan;
import android.text.style.URLSpan;

import io.reactivex.Single;

/**
 * Renders HTML with the platform's HTML parser. Links take the link colour of the style and list
 * bullets its text colour.
 */
public final class RichTextServiceComponent implements RichTextService {

    private final int bulletGap;

    public RichTextServiceComponent(Context context) {
        // 8 dp converted to pixels: at density 2.0 the gap is 16 px, and at 1.5 it is 12 px.
        bulletGap = Math.round(8 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public Single<CharSequence> render(final String html, final HtmlStyle style) {
        return Single.fromCallable(() -> {
            if (html == null || html.isEmpty()) {
                // Returns before parsing, so null never reaches the parser.
                return "";
            }
            // The parser's return type is Spanned, which offers no way to swap spans or delete
            // text, so a mutable copy is made.
            final SpannableStringBuilder text = new SpannableStringBuilder(fromHtml(html));
            // Styling comes before trimming, so spans are swapped over the full text; the deletion
            // then shortens any span that reached into the trailing whitespace.
            applyStyle(text, style);
            trimEnd(text);
            return text;
        });
    }

    @SuppressWarnings("deprecation")
    private static Spanned fromHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 the compact mode is used, which separates block elements with single
            // line breaks instead of blank lines.
            return Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);
        }
        return Html.fromHtml(html);
    }

    private void applyStyle(SpannableStringBuilder text, HtmlStyle style) {
        // getSpans returns an array, so removing and adding spans inside the loop does not disturb
        // the iteration, and the new spans are not visited again.
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            replace(text, span, new StyledUrlSpan(span.getURL(), style.getLinkColor()));
        }
        for (BulletSpan span : text.getSpans(0, text.length(), BulletSpan.class)) {
            // Every bullet gets the same gap and the text colour of the style, whatever the parser
            // had set.
            replace(text, span, new BulletSpan(bulletGap, style.getTextColor()));
        }
    }

    private static void replace(SpannableStringBuilder text, Object oldSpan, Object newSpan) {
        final int start = text.getSpanStart(oldSpan);
        final int end = text.getSpanEnd(oldSpan);
        // The flags of the old span are kept, so the new span behaves the same way at its ends
        // when text is inserted there.
        final int flags = text.getSpanFlags(oldSpan);
        text.removeSpan(oldSpan);
        text.setSpan(newSpan, start, end, flags);
    }

    /**
     * The parser ends paragraphs with line breaks; the last ones would leave empty lines below
     * the text.
     */
    private static void trimEnd(SpannableStringBuilder text) {
        int end = text.length();
        // For example, text ending in "Hi\n\n" has length 4; end moves back to 2 and the two
        // breaks are deleted. Text that is all whitespace becomes empty.
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        text.delete(end, text.length());
    }

    private static final class StyledUrlSpan extends URLSpan {
        private final int color;

        StyledUrlSpan(String url, int color) {
            super(url);
            this.color = color;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            super.updateDrawState(paint);
            // Set after super, which applies the link colour and underline of the paint, so this
            // colour wins while the underline stays.
            paint.setColor(color);
        }
    }
}
