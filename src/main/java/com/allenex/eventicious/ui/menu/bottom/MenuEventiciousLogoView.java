package com.allenex.eventicious.ui.menu.bottom;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.allenex.powernestle.mercurydevelios.R;

/**
 * Shows a logo image.
 */
public final class MenuEventiciousLogoView extends FrameLayout {

    /**
     * Contains the logo image
     */
    private final ImageView imageView;

    /**
     * Creates a new view.
     *
     * @param context Current context.
     */
    public MenuEventiciousLogoView(final Context context) {
        // Passes a null attribute set, so the view takes no XML attributes.
        this(context, null);
    }

    /**
     * Creates a new view.
     *
     * @param context Current context.
     * @param attrs   XML attributes.
     */
    public MenuEventiciousLogoView(final Context context, @Nullable final AttributeSet attrs) {
        // A defStyleAttr of 0 means no default style attribute is looked up from the theme.
        this(context, attrs, 0);
    }

    /**
     * Creates a new view.
     *
     * @param context      Current context.
     * @param attrs        XML attributes.
     * @param defStyleAttr Default style.
     */
    public MenuEventiciousLogoView(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout is inflated straight into this frame, and that must happen before the image
        // view below can be found.
        inflate(getContext(), R.layout.v_menu_eventicious_logo, this);

        // Init views

        imageView = (ImageView) findViewById(R.id.menu_eventicious_logo_image);
    }

    /**
     * Sets the logo image.
     *
     * @param imageRes Image drawable resource
     */
    public void setImage(@DrawableRes final int imageRes) {
        // Called on every bind, so the image always matches the latest resource id passed in.
        imageView.setImageResource(imageRes);
    }
}
