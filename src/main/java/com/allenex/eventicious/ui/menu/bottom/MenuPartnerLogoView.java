package com.allenex.eventicious.ui.menu.bottom;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.allenex.eventicious.services.eventload.MenuBranding;
import com.allenex.powernestle.mercurydevelios.R;
import com.squareup.picasso.Picasso;

/**
 * Shows a partner image.
 */
public final class MenuPartnerLogoView extends FrameLayout {

    /**
     * Contains an image of partner
     */
    private final ImageView imageView;

    /**
     * Creates a new view.
     *
     * @param context Current context.
     */
    public MenuPartnerLogoView(final Context context) {
        // Passes a null attribute set, so the view takes no XML attributes.
        this(context, null);
    }

    /**
     * Creates a new view.
     *
     * @param context Current context.
     * @param attrs   XML attributes.
     */
    public MenuPartnerLogoView(final Context context, @Nullable final AttributeSet attrs) {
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
    public MenuPartnerLogoView(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout is inflated into this frame, which must happen before the image view can be
        // looked up.
        inflate(context, R.layout.v_menu_partner_logo, this);

        // Init views

        imageView = (ImageView) findViewById(R.id.menu_partner_logo_image);
    }

    /**
     * Sets the partner logo image.
     *
     * @param uri URI of the image
     */
    public void setImage(final String uri) {
        // Canceling current image loader request for the current view
        Picasso.get().cancelRequest(imageView);

        // TextUtils.isEmpty treats both null and "" as empty, so neither one starts a load.
        if (!TextUtils.isEmpty(uri)) {
            // The earlier request was cancelled above, so a reused view cannot later be
            // overwritten by a slower load for a different URI.
            MenuBranding.partnerLogo(getContext(), uri)
                    .into(imageView);
        } else {
            // Clears the image left over from an earlier bind, so a recycled view shows no logo.
            imageView.setImageDrawable(null);
        }
    }
}
