/*
 * Pager page layout that shows an image, a title and text. PageBinder fills it, and
 * TermsPagerAdapter creates, reuses and hosts these views inside the ViewPager.
 */
package com.allenex.eventicious.ui.terms;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.allenex.powernestle.mercurydevelios.R;

final class TermsPageView extends ConstraintLayout implements PageContract.PageView {

    private final ImageView imageView;
    private final TextView titleView;
    private final TextView contentView;

    public TermsPageView(final Context context) {
        this(context, null);
    }

    public TermsPageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TermsPageView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Fills the parent by default; TermsPagerAdapter replaces these with ViewPager layout
        // params on the views it creates.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Opaque white in ARGB, so the screen background color set behind the pager does not show
        // through a page.
        setBackgroundColor(0xffffffff);
        // Inflates the page layout with this view as its root, which has to happen before the
        // findViewById calls below can find the children.
        inflate(getContext(), R.layout.i_terms_page, this);

        imageView = findViewById(R.id.terms_page_image);
        titleView = findViewById(R.id.terms_page_title);
        contentView = findViewById(R.id.terms_page_text);
    }

    @Override
    public void setTitle(final String title) {
        titleView.setText(title);
    }

    @Override
    public void setText(final String content) {
        contentView.setText(content);
    }

    @Override
    public void setImage(@DrawableRes final int image) {
        imageView.setImageResource(image);
    }
}
