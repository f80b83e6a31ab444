/*
 * Advert row whose background is either a remote image or a vertical two-colour gradient, chosen
 * by the advertisement's background style. Images load through Picasso into the image view, and
 * the gradient view is the fallback layer behind them. For any other style the image view is
 * cleared away and a gradient is drawn instead.
 */
package com.allenex.eventicious.ui.schedule.adapter.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;

import com.allenex.eventicious.db.entities.Advertisement;
import com.allenex.eventicious.ui.common.widget.ImageView;
import com.allenex.powernestle.mercurydevelios.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

public class SessionAdvertWithBackgroundItemView extends FrameLayout {

    private final ImageView backgroundImageView;
    private final ImageView backgroundGradientView;

    public SessionAdvertWithBackgroundItemView(Context context) {
        this(context, null);
    }

    public SessionAdvertWithBackgroundItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SessionAdvertWithBackgroundItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The view is built on a theme wrapper, and inflation uses getContext(), so the inflated
        // children resolve attributes from the schedule event theme rather than the caller's
        // theme.
        super(new ContextThemeWrapper(context, R.style.Eventicious_Theme_Schedule_Session_Event), attrs, defStyleAttr);
        inflate(getContext(), R.layout.i_session_advert_with_background, this);
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        backgroundImageView = (ImageView) findViewById(R.id.advert_background_image);
        backgroundGradientView = (ImageView) findViewById(R.id.advert_background_gradient);
    }

    public void setAdvert(Advertisement advertisement) {
        switch (advertisement.getBackgroundStyle()) {
            case IMAGE:
                backgroundImageView.setVisibility(VISIBLE);
                Picasso.get()
                    .load(advertisement.getImageUrl())
                    .transform((Transformation) backgroundImageView)
                    .into(backgroundImageView, new Callback() {
                        @Override
                        public void onSuccess() {
                            // INVISIBLE rather than GONE keeps the gradient view's layout space
                            // while the image covers it.
                            backgroundGradientView.setVisibility(INVISIBLE);
                        }

                        @Override
                        public void onError(Exception e) {
                            // When the load fails, the gradient view is the visible fallback
                            // behind the empty image.
                            backgroundGradientView.setVisibility(VISIBLE);
                        }
                    });
                break;
            default:
                // A load started by an earlier IMAGE binding of this reused view could otherwise
                // still finish into the now hidden image view.
                Picasso.get().cancelRequest(backgroundImageView);
                backgroundImageView.setVisibility(GONE);
                backgroundGradientView.setVisibility(VISIBLE);
                // The gradient runs top to bottom from the advert's text colour to its button
                // colour.
                final GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{advertisement.getTextColor().getColor(), advertisement.getButtonColor().getColor()});
                gradientDrawable.setCornerRadius(getResources().getDimension(R.dimen.rounded_corner_radius));
                backgroundGradientView.setImageDrawable(gradientDrawable);
                break;
        }
    }

}
