/*
 * Positions a shadow view under the AppBarLayout and shows it once the bar is fully collapsed,
 * while a sticky list header near the top can take over its opacity. The first AppBarLayout seen
 * in layoutDependsOn is stored together with the child and registered for offset callbacks.
 * onOffsetChanged then moves and toggles the shadow. onPositionChanged records the header's y,
 * which headerControlsShadow compares with the shadow's height.
 */
package com.allenex.eventicious.ui.events;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Keep;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.allenex.powernestle.mercurydevelios.R;

@Keep
final class EventsShadowBehaviour extends CoordinatorLayout.Behavior<View>
        implements AppBarLayout.OnOffsetChangedListener, ca.barrenechea.widget.recyclerview.decoration.b.a {

    private final float shadowAlpha;

    private AppBarLayout appBarLayout;
    private View view;
    private int headerY;

    @SuppressWarnings("unused")
    public EventsShadowBehaviour(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedValue value = new TypedValue();
        // Reads the shadow alpha resource as a float, resolving references.
        context.getResources().getValue(R.dimen.shadow_alpha, value, true);

        shadowAlpha = value.getFloat();
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // Only the first AppBarLayout is captured and registered; later calls return false, so the
        // listener is added once.
        if (appBarLayout == null && dependency instanceof AppBarLayout) {
            view = child;
            appBarLayout = AppBarLayout.class.cast(dependency);
            appBarLayout.addOnOffsetChangedListener(this);
            return true;
        }
        return false;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (appBarLayout != null && view != null) {
            view.setY(appBarLayout.getBottom());

            // Collapsed means the offset has used the whole scroll range, for example offset -300
            // with a range of 300. Below API 21 the visibility is switched as well, not just the
            // enabled state.
            if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                if (!headerControlsShadow()) {
                    view.setEnabled(true);
                    if (Build.VERSION.SDK_INT < 21) {
                        view.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                view.setEnabled(false);
                if (Build.VERSION.SDK_INT < 21) {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onPositionChanged(long id, int viewType, int y) {
        headerY = y;

        if (view != null) {
            final int height = view.getHeight();
            if (headerControlsShadow()) {
                // Fades the shadow along with the header: with height 8, headerY 4 and shadowAlpha
                // 0.5 the alpha is 4 / 8 * 0.5 = 0.25.
                view.setAlpha(headerY / (float)height * shadowAlpha);
            }
        }
    }

    // The sticky header drives the shadow while it is within the shadow's height
    private boolean headerControlsShadow() {
        boolean res = false;

        if (view != null) {
            final int height = view.getHeight();
            res = headerY >= 0 && headerY < height;
        }

        return res;
    }
}
