/*
 * Shows a session description as rich text with clickable links. setDescription decides whether to
 * animate by comparing against the last text it was given. It then renders the text off the main
 * thread through the app's rich-text service and delivers the result to onDescriptionReceived on
 * the main thread, which sets it and may fade it in. The description field is the only state kept
 * between calls.
 */
package com.allenex.eventicious.ui.session.info.description;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allenex.eventicious.App;
import com.allenex.eventicious.services.richtext.HtmlStyle;
import com.allenex.eventicious.ui.common.utils.ThemeAttributes;
import com.allenex.eventicious.ui.common.utils.ViewAnimator2;
import com.allenex.powernestle.mercurydevelios.R;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import java.util.Objects;

final class SessionDescriptionView extends FrameLayout {
    private final io.reactivex.disposables.CompositeDisposable disposable = new io.reactivex.disposables.CompositeDisposable();
    private final TextView descriptionView;
    /**
     * Last text passed to setDescription, kept only to decide whether the next call animates;
     * starts null.
     */
    private String description;

    public SessionDescriptionView(Context context) {
        this(context, null);
    }

    public SessionDescriptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SessionDescriptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The theme comes from the caller's sessionDetailsDescriptionTheme attribute, so the
        // inflated layout is styled by it.
        super(new ContextThemeWrapper(context, ThemeAttributes.resolveAttributeResourceId(context, R.attr.sessionDetailsDescriptionTheme)), attrs, defStyleAttr);

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inflate(getContext(), R.layout.v_session_description, this);

        descriptionView = (TextView)findViewById(R.id.session_details_description);
        // LinkMovementMethod lets link spans in the rendered text respond to taps.
        descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setDescription(final String description) {
        // Animate only when the text actually changes
        final boolean animate = !Objects.equals(description, this.description);
        // Stored before rendering starts: binding "Intro" then "Intro" again gives animate false,
        // while null then "Intro" gives true.
        this.description = description;

        // Rendering runs on the io scheduler and the result is observed on the main thread, where
        // the TextView must be touched; render errors go to an empty consumer and are dropped,
        // leaving the previous text shown.
        App.from(getContext())
                .getComponent()
                .getRichText()
                .render(description, new HtmlStyle(descriptionView))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((Consumer<CharSequence>) sequence -> onDescriptionReceived(sequence, animate), Functions.emptyConsumer());
    }

    private void onDescriptionReceived(final CharSequence sequence, final boolean animate) {
        // A result that arrives after the view has left the window is discarded, not applied.
        if (isAttachedToWindow()) {
            descriptionView.setText(sequence);

            if (animate) ViewAnimator2.fadeIn2(descriptionView, ViewAnimator2.EMPTY_ACTION);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        disposable.clear();
    }
}
