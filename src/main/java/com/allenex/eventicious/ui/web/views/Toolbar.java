/*
 * A toolbar view that inflates its own layout, a start button, an end button and a title, and
 * exposes setters for each. Each button is a container holding an image child and a text child.
 * Each image setter hides the text child, and each text setter hides the image child. A
 * NavigationHelper built in the constructor receives the presenter, the window attach and detach
 * events, and a signal whenever the start button's image is replaced. getNavigationIcon reports
 * the start image's drawable.
 */
package com.allenex.eventicious.ui.web.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.stetho.R;
import com.allenex.eventicious.ui.common.widget.Navigable;
import com.allenex.eventicious.ui.common.widget.NavigationHelper;

public final class Toolbar extends ConstraintLayout implements Navigable {
    private final ViewGroup startButtonView;
    private final ImageView startButtonImageView;
    private final TextView startButtonTextView;
    private final ViewGroup endButtonView;
    private final ImageView endButtonImageView;
    private final TextView endButtonTextView;
    private final TextView titleView;

    /**
     * Created in the constructor; every use below still checks for null before forwarding to it.
     */
    @Nullable private NavigationHelper navigationHelper;

    public Toolbar(Context context) {
        this(context, null);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.toolbarStyle);
    }

    public Toolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflation must come before the findViewById calls below, since the child views exist
        // only after the layout is added to this view.
        inflate(context, com.allenex.powernestle.mercurydevelios.R.layout.v_web_toolbar, this);

        navigationHelper = new NavigationHelper(this);

        startButtonView = findViewById(com.allenex.powernestle.mercurydevelios.R.id.web_toolbar_button_start);
        startButtonImageView = findViewById(com.allenex.powernestle.mercurydevelios.R.id.web_toolbar_button_start_image);
        startButtonTextView = findViewById(com.allenex.powernestle.mercurydevelios.R.id.web_toolbar_button_start_text);

        endButtonView = findViewById(com.allenex.powernestle.mercurydevelios.R.id.web_toolbar_button_end);
        endButtonImageView = findViewById(com.allenex.powernestle.mercurydevelios.R.id.web_toolbar_button_end_image);
        endButtonTextView = findViewById(com.allenex.powernestle.mercurydevelios.R.id.web_toolbar_button_end_text);

        titleView = findViewById(com.allenex.powernestle.mercurydevelios.R.id.web_toolbar_title);
    }

    public void setNavigationPresenter(Navigable.NavigationPresenter presenter) {
        if (navigationHelper != null) {
            navigationHelper.setPresenter(presenter);
        }
    }

    /**
     * This is the start image's current drawable. It stays the last image set even after
     * setStartButtonText hides the image view, and it is null if no image was ever set.
     */
    @Override public Drawable getNavigationIcon() {
        return startButtonImageView.getDrawable();
    }

    /**
     * Forwards the attach event after the superclass has handled it; onDetachedFromWindow mirrors
     * this for detach.
     */
    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (navigationHelper != null) {
            navigationHelper.onAttached();
        }
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (navigationHelper != null) {
            navigationHelper.onDetached();
        }
    }

    /**
     * The container and both children are switched together so that whichever child is showing
     * matches the container's enabled state.
     */
    public void setStartButtonEnabled(boolean state) {
        startButtonView.setEnabled(state);
        startButtonImageView.setEnabled(state);
        startButtonTextView.setEnabled(state);
    }

    /**
     * Runs the listener given to setStartButtonClickListener as if the button were tapped.
     */
    public void clickStartButton() {
        startButtonView.performClick();
    }

    public void setStartButtonVisible(boolean state) {
        // GONE rather than INVISIBLE, so a hidden button takes no space in the layout.
        startButtonView.setVisibility(state ? VISIBLE : GONE);
    }

    public void setStartButtonImage(@DrawableRes int iconRes) {
        startButtonTextView.setVisibility(GONE);
        startButtonImageView.setVisibility(VISIBLE);
        startButtonImageView.setImageResource(iconRes);

        // The start image is the navigation icon, so the helper is told it changed; the end-button
        // and text setters send no such signal.
        if (navigationHelper != null) {
            navigationHelper.onNavigationIconChanged();
        }
    }

    public void setStartButtonText(CharSequence text) {
        startButtonImageView.setVisibility(GONE);
        startButtonTextView.setVisibility(VISIBLE);
        startButtonTextView.setText(text);
    }

    public void setStartButtonClickListener(OnClickListener l) {
        startButtonView.setOnClickListener(l);
    }

    public void setEndButtonEnabled(boolean state) {
        endButtonView.setEnabled(state);
        endButtonImageView.setEnabled(state);
        endButtonTextView.setEnabled(state);
    }

    public void setEndButtonVisible(boolean state) {
        endButtonView.setVisibility(state ? VISIBLE : GONE);
    }

    public void setEndButtonImage(@DrawableRes int iconRes) {
        endButtonTextView.setVisibility(GONE);
        endButtonImageView.setVisibility(VISIBLE);
        endButtonImageView.setImageResource(iconRes);
    }

    public void setEndButtonText(CharSequence text) {
        endButtonImageView.setVisibility(GONE);
        endButtonTextView.setVisibility(VISIBLE);
        endButtonTextView.setText(text);
    }

    public void setEndButtonClickListener(OnClickListener l) {
        endButtonView.setOnClickListener(l);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
