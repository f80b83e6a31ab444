/*
 * Fades a shadow view in once the app bar has scrolled past a configured offset. When a tab layout
 * is set, it also fades the shadow back out as the app bar collapses past the tab layout. The
 * constructor reads the offset and the tab layout id from styled attributes, and two more values
 * from resources. layoutDependsOn binds the first child to the first AppBarLayout seen and
 * subscribes to its offset changes. onOffsetChanged then works out the alpha on each change.
 */
package com.allenex.eventicious.ui.common.behaviour;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Keep;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.allenex.eventicious.AppStyleables;
import com.allenex.powernestle.mercurydevelios.R;

/**
 * Customed behaviour for showing shadow while scrolling. Gives ability
 * for setting scroll offset, view will be show after scroll offset is reached.
 */
@Keep
public class ToolbarTabLayoutShadowBehaviour extends CoordinatorLayout.Behavior<View> implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Pixels the app bar must scroll before the shadow appears; this is 0 when the attribute is
     * absent.
     */
    private final int scrollOffset;

    /**
     * This is -1 when the attribute is absent; then no tab layout is looked up and only the offset
     * rule applies.
     */
    private final int tabLayoutId;

    private final int headerMinHeight;

    private final float shadowAlpha;

    private View view;

    private View tabLayout;

    public ToolbarTabLayoutShadowBehaviour(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributesArray = context.obtainStyledAttributes(attrs, AppStyleables.Styleable.ToolbarTabLayoutShadowBehaviour);
        // scroll offset attribute
        scrollOffset = attributesArray.getDimensionPixelOffset(0, 0);
        // tab layout id attribute
        tabLayoutId = attributesArray.getResourceId(1, -1);
        attributesArray.recycle();

        headerMinHeight = context.getResources().getDimensionPixelOffset(R.dimen.details_header_min_height);

        TypedValue shadowAlphaValue = new TypedValue();
        context.getResources().getValue(R.dimen.shadow_alpha, shadowAlphaValue, true);
        shadowAlpha = shadowAlphaValue.getFloat();
    }

    @Override
    public boolean layoutDependsOn(final CoordinatorLayout parent, final View child, final View dependency) {
        if (dependency instanceof AppBarLayout) {
            if (view == null) {
                view = child;
                // The shadow starts hidden until the first offset change.
                view.setAlpha(0);
                final AppBarLayout appBarLayout = (AppBarLayout) dependency;
                appBarLayout.addOnOffsetChangedListener(this);

                if (tabLayoutId != -1) {
                    tabLayout = appBarLayout.findViewById(tabLayoutId);
                }
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onOffsetChanged(final AppBarLayout appBarLayout, final int verticalOffset) {
        if (view != null) {
            // The comparison is strict, so with a scrollOffset of 0 the shadow shows after any
            // scroll of 1 px or more.
            if (scrollOffset < Math.abs(verticalOffset)) {
                view.setAlpha(shadowAlpha);
            } else {
                view.setAlpha(0);
            }

            if (tabLayout != null && tabLayout.isLaidOut()) {
                final int tabLayoutHeight = tabLayout.getHeight();
                // These are the offset at which only the tab layout's height of the app bar is
                // left on screen and the offset at which only headerMinHeight is left.
                final int initTabLayoutOffset = -(appBarLayout.getHeight() - tabLayoutHeight);
                final int tabLayoutMaxHeightOffset = -(appBarLayout.getHeight() - headerMinHeight);

                // This is the fraction of the way from the first offset to the second. For
                // example, an app bar of 500, tabs of 200 and a headerMinHeight of 100 give -300
                // and -400. An offset of -350 then yields 0.5, and the shadow is drawn at half of
                // shadowAlpha.
                final float interpolation =
                        (float) (verticalOffset - initTabLayoutOffset) / (tabLayoutMaxHeightOffset - initTabLayoutOffset);

                // Applied only once the app bar has scrolled past the tab layout point and the tab
                // layout is not GONE; otherwise the alpha from the offset rule stays.
                if (verticalOffset < initTabLayoutOffset && tabLayout.getVisibility() != View.GONE) {
                    view.setAlpha(shadowAlpha - shadowAlpha * interpolation);
                }
            }
        }
    }

}
