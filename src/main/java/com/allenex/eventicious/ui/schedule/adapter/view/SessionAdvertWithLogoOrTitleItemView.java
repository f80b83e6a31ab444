/*
 * Advert row that shows an optional title and logo over a background image or gradient. Binding
 * runs in a fixed order. First the root gets a transparent placeholder background, then the title
 * is set, then the logo load starts. The background is chosen only once the logo load succeeds or
 * fails, or at once when there is no logo URL, and a loaded image or a drawn gradient then clears
 * the placeholder from the root.
 */
package com.allenex.eventicious.ui.schedule.adapter.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allenex.eventicious.db.entities.Advertisement;
import com.allenex.eventicious.ui.common.widget.ImageView;
import com.allenex.powernestle.mercurydevelios.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

public final class SessionAdvertWithLogoOrTitleItemView extends FrameLayout {

    private final LinearLayout root;
    private final TextView titleView;
    private final ImageView logoView;
    private final ImageView backgroundImageView;
    private final ImageView backgroundGradientView;

    public SessionAdvertWithLogoOrTitleItemView(Context context) {
        this(context, null);
    }

    public SessionAdvertWithLogoOrTitleItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SessionAdvertWithLogoOrTitleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The view is built on a theme wrapper, and inflation through getContext() gives the
        // children the event theme.
        super(new ContextThemeWrapper(context, R.style.Eventicious_Theme_Schedule_Session_Event), attrs, defStyleAttr);

        inflate(getContext(), R.layout.i_session_advert_with_logo_or_title, this);
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        root = (LinearLayout) findViewById(R.id.advert_root);
        titleView = (TextView) findViewById(R.id.advert_title);
        logoView = (ImageView) findViewById(R.id.advert_logo);
        backgroundGradientView = (ImageView) findViewById(R.id.advert_background_gradient);
        backgroundImageView = (ImageView) findViewById(R.id.advert_background_image);
    }

    public void setAdvert(Advertisement advertisement) {
        // This reset comes first, so a reused row starts from the placeholder until setBackground
        // decides otherwise.
        root.setBackground(getResources().getDrawable(R.drawable.session_item_transparent_background));
        setTitle(advertisement);
        setLogo(advertisement);
    }

    private void setLogo(Advertisement advertisement) {
        // The logo is loaded from the advertisement's URL field; a null or empty value means there
        // is no logo.
        if (!TextUtils.isEmpty(advertisement.getUrl())) {
            logoView.setVisibility(VISIBLE);
            Picasso.get()
                .load(advertisement.getUrl())
                .into(logoView, new Callback() {
                    // Background loading waits for this callback, so it never starts before the
                    // logo has settled.
                    @Override
                    public void onSuccess() {
                        setBackground(advertisement);
                    }

                    @Override
                    public void onError(Exception e) {
                        // A failed logo is hidden, but the row still gets its background.
                        logoView.setVisibility(GONE);
                        setBackground(advertisement);
                    }
                });
        } else {
            // Cancels any logo load still pending from an earlier binding of this reused view
            // before the logo is hidden.
            Picasso.get().cancelRequest(logoView);
            logoView.setVisibility(GONE);
            setBackground(advertisement);
        }
    }

    private void setTitle(Advertisement advertisement) {
        // The title shows only for an active advertisement with a non-empty title. Otherwise it is
        // made INVISIBLE, which keeps its space in the layout.
        if (advertisement.isActive() && !TextUtils.isEmpty(advertisement.getTitle())) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(advertisement.getTitle());
            titleView.setTextColor(advertisement.getBackgroundColor().getColor());
        } else {
            titleView.setVisibility(INVISIBLE);
        }
    }

    private void setBackground(Advertisement advertisement) {
        // A layout pass is requested before loading; fit() below makes Picasso wait until the
        // target view has a measured size.
        backgroundImageView.requestLayout();
        switch (advertisement.getBackgroundStyle()) {
            case IMAGE: {
                backgroundGradientView.setVisibility(GONE);
                backgroundImageView.setVisibility(VISIBLE);
                Picasso.get()
                    .load(advertisement.getImageUrl())
                    .fit()
                    .centerCrop()
                    .transform((Transformation) backgroundImageView)
                    .into(backgroundImageView, new Callback() {
                        @Override
                        public void onSuccess() {
                            // Once the image is in place, the placeholder is removed from the
                            // root.
                            root.setBackground(null);
                        }

                        @Override
                        public void onError(Exception e) {
                            // On failure the placeholder stays, so the row keeps a visible
                            // background even though the gradient view is gone.
                            root.setBackground(getResources().getDrawable(R.drawable.session_item_transparent_background));
                        }
                    });

                break;
            }
            default:
                // Stops a load from an earlier IMAGE binding of this reused view from landing in
                // the hidden image view.
                Picasso.get().cancelRequest(backgroundImageView);
                backgroundImageView.setVisibility(GONE);
                backgroundGradientView.setVisibility(VISIBLE);
                // Same top-to-bottom gradient as the background-only advert row: text colour into
                // button colour, with rounded corners.
                final GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{advertisement.getTextColor().getColor(), advertisement.getButtonColor().getColor()});
                gradientDrawable.setCornerRadius(getResources().getDimension(R.dimen.rounded_corner_radius));
                backgroundGradientView.setImageDrawable(gradientDrawable);
                root.setBackground(null);
                break;
        }
    }

}
