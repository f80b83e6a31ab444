/*
 * Menu header that shows either a full branding image, or an icon together with a title. Both
 * images are loaded through Picasso requests built by MenuBranding. The constructor inflates the
 * header layout into this FrameLayout and gives itself margin layout params. Callers set the logo
 * type first to pick the visible children, then set the title and the image or icon URL.
 */
package com.allenex.eventicious.ui.menu.top;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allenex.eventicious.api.events.EventSettings;
import com.allenex.eventicious.services.eventload.MenuBranding;
import com.allenex.eventicious.ui.common.widget.ImageView;
import com.allenex.powernestle.mercurydevelios.R;
import com.squareup.picasso.Picasso;

public final class MenuTopView extends FrameLayout {

    private final ImageView imageView;
    private final ImageView iconView;
    private final TextView titleView;

    public MenuTopView(Context context) {
        this(context, null);
    }

    public MenuTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The view sets its own layout params, so it carries its top and bottom margins even when
        // it is created in code without a parent.
        setLayoutParams(layoutParams(getContext()));

        inflate(context, R.layout.v_menu_header, this);

        imageView = findViewById(R.id.menu_header_image);
        iconView = findViewById(R.id.menu_header_icon);
        titleView = findViewById(R.id.menu_header_title);
    }

    /**
     * IMAGE hides the title as well as the icon; ICON shows both the icon and the title and hides
     * the image.
     */
    public void setLogoType(EventSettings.Branding.MenuLogo.Type type) {
        switch (type) {
            case IMAGE:
                imageView.setVisibility(VISIBLE);
                iconView.setVisibility(GONE);
                titleView.setVisibility(GONE);
                break;
            case ICON:
                imageView.setVisibility(GONE);
                iconView.setVisibility(VISIBLE);
                titleView.setVisibility(VISIBLE);
                break;
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setImage(String url) {
        // Any load still running for this view is cancelled first, so a late result from an
        // earlier URL cannot overwrite the image being set now.
        Picasso.get().cancelRequest(imageView);

        if (!TextUtils.isEmpty(url)) {
            MenuBranding.headerImage(getContext(), url).into((android.widget.ImageView) imageView);
        } else {
            // Clearing the drawable keeps an earlier bound image from staying on screen when the
            // new URL is empty or null.
            imageView.setImageDrawable(null);
        }
    }

    public void setIcon(String url) {
        Picasso.get().cancelRequest(iconView);

        if (!TextUtils.isEmpty(url)) {
            // iconView is also passed to Picasso as the transformation applied after
            // center-cropping, before the bitmap is set into it.
            MenuBranding.headerIcon(getContext(), url).centerCrop().transform(iconView).into((android.widget.ImageView) iconView);
        } else {
            iconView.setImageDrawable(null);
        }
    }

    /**
     * Full width, with height wrapping the content; the top and bottom margins come in pixels from
     * the menu header offset dimensions.
     */
    private static ViewGroup.LayoutParams layoutParams(Context context) {
        final ViewGroup.MarginLayoutParams params
                = new ViewGroup.MarginLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        params.setMargins(
                0,
                context.getResources().getDimensionPixelOffset(R.dimen.menu_header_top_offset),
                0,
                context.getResources().getDimensionPixelOffset(R.dimen.menu_header_bottom_offset)
        );
        return params;
    }
}
