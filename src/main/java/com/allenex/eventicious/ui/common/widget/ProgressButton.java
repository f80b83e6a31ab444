/*
 * Button built from an inflated layout with a label and a progress spinner, which can switch into
 * a busy state. Busy mode only works after setHasProgress(true). showProgress then reveals the
 * spinner and shows the progress title, and hideProgress hides the spinner and restores the normal
 * title. Titles and tint are applied to the label, and the spinner's indeterminate tint follows
 * the label's colours.
 */
package com.allenex.eventicious.ui.common.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.ColorInt;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.allenex.eventicious.ui.common.utils.ProgressBarTint;
import com.allenex.powernestle.mercurydevelios.R;

public final class ProgressButton extends android.widget.FrameLayout {
    private final ViewGroup rootView;
    private final android.widget.TextView titleView;
    private final ProgressBar progressBar;

    @StringRes
    private int titleId;

    @StringRes
    private int progressTitleId;

    private boolean inProgress;
    private boolean hasProgress;

    public ProgressButton(Context context) {
        this(context, null);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflates the layout into this view, so the child lookups below must run after it.
        inflate(getContext(), R.layout.v_progress_button, this);

        titleView = (android.widget.TextView)findViewById(R.id.button_label);
        progressBar = (ProgressBar)findViewById(R.id.button_progress);
        rootView = (ViewGroup)findViewById(R.id.button_layout);

        // Matches the spinner to the label's starting text colours.
        ProgressBarTint.setIndeterminateTint(progressBar, titleView.getTextColors());
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        rootView.setOnClickListener(listener);
    }

    public void showProgress() {
        // Does nothing unless progress support is enabled, so inProgress stays false and the title
        // does not change.
        if (hasProgress) {
            inProgress = true;
            progressBar.setVisibility(View.VISIBLE);
            titleView.setText(progressTitleId);
        }
    }

    public void hideProgress() {
        if (hasProgress) {
            inProgress = false;
            progressBar.setVisibility(View.GONE);
            titleView.setText(titleId);
        }
    }

    /**
     * Does not change what is shown; the spinner and title switch only on the next showProgress or
     * hideProgress call.
     */
    public void setHasProgress(boolean hasProgress) {
        this.hasProgress = hasProgress;
    }

    public void setTitle(@StringRes int titleId) {
        // Uses the same text for both states, so the label stays the same while busy.
        setTitle(titleId, titleId);
    }

    public void setTitle(@StringRes int titleId, @StringRes int progressTitleId) {
        this.titleId = titleId;
        this.progressTitleId = progressTitleId;

        // The progress title is shown only while both flags are true; for example, calling
        // setTitle during progress with progress support turned off still shows the normal title.
        titleView.setText(!(hasProgress & inProgress) ? titleId : progressTitleId);
    }

    /**
     * Reuses the text colours just set, so spinner and label match.
     */
    public void setTintColor(@ColorInt int titleColor) {
        titleView.setTextColor(titleColor);

        ProgressBarTint.setIndeterminateTint(progressBar, titleView.getTextColors());
    }

    public void setTintColor(ColorStateList titleColor) {
        titleView.setTextColor(titleColor);

        ProgressBarTint.setIndeterminateTint(progressBar, titleColor);
    }
}
