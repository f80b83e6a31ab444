/*
 * Scrollable layout for a lone terms page: the title is plain text, and the content is rendered
 * through RichTextService with an HtmlStyle built from the content view, with clickable links.
 * Either part is hidden when its value is null, and the layout has no image.
 */
package com.allenex.eventicious.ui.terms;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.allenex.eventicious.App;
import com.allenex.eventicious.services.richtext.HtmlStyle;
import com.allenex.eventicious.services.richtext.RichTextService;
import com.allenex.powernestle.mercurydevelios.R;

import io.reactivex.internal.functions.Functions;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

final class TermsSinglePageView extends ScrollView implements PageContract.PageView {

    private final TextView titleView;
    private final TextView contentView;
    private final RichTextService richTextService;

    private final CompositeDisposable disposable = new CompositeDisposable();

    public TermsSinglePageView(final Context context) {
        this(context, null);
    }

    public TermsSinglePageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TermsSinglePageView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Width matches the parent and height wraps the content, so the ScrollView scrolls when
        // the terms are taller than the container.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inflate(getContext(), R.layout.i_terms_page_single, this);

        titleView = findViewById(R.id.terms_page_title);
        contentView = findViewById(R.id.terms_page_text);
        // LinkMovementMethod makes link spans in the rendered text respond to taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());

        richTextService = App.from(context).getComponent().getRichText();
    }

    @Override
    public void setTitle(final String title) {
        // Only null hides the title; an empty string keeps it visible with no text.
        if (title != null) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(GONE);
        }
    }

    @Override
    public void setText(final String content) {
        if (content != null) {
            final HtmlStyle htmlStyle = new HtmlStyle(contentView);
            // The content view is made visible only when rendering succeeds; errors go to the
            // empty consumer, which leaves the view as it was.
            richTextService.render(content, htmlStyle)
                    .subscribe((Consumer<CharSequence>) content1 -> {
                        contentView.setVisibility(VISIBLE);
                        contentView.setText(content1);
                    }, Functions.emptyConsumer());
        } else {
            contentView.setVisibility(GONE);
        }
    }

    /**
     * The single-page layout has no image view, so the drawable id is ignored, including the 0
     * that TermsDataSource gives terms from the strings source.
     */
    @Override
    public void setImage(@DrawableRes final int image) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        disposable.clear();
    }
}
