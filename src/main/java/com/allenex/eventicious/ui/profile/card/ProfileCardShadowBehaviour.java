/*
 * CoordinatorLayout behaviour for the profile card's toolbar shadow. When the scroll view is
 * offered as a dependency, it keeps the child, finds the background view inside the scroll
 * content, and enables the child once scrollY reaches the background's top. onOffsetChanged keeps
 * the child placed just below the app bar. Other dependencies go to ToolbarShadowBehaviour.
 */
package com.allenex.eventicious.ui.profile.card;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Keep;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.allenex.eventicious.ui.common.behaviour.ToolbarShadowBehaviour;
import com.allenex.powernestle.mercurydevelios.R;

@Keep
final class ProfileCardShadowBehaviour extends ToolbarShadowBehaviour {
    private View backgroundView;
    private View view;

    public ProfileCardShadowBehaviour(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(final CoordinatorLayout parent, final View child, final View dependency) {
        boolean result;

        if (dependency.getId() == R.id.profile_card_scroll_view) {
            // layoutDependsOn runs on many layout passes, and this guard keeps the scroll listener
            // from being set each time; if the scroll view has no child yet, backgroundView stays
            // null and setup is tried again on the next call.
            if (view == null || backgroundView == null) {
                view = child;

                NestedScrollView scrollView = (NestedScrollView) dependency;
                if (scrollView.getChildCount() > 0) {
                    ViewGroup container = (ViewGroup) scrollView.getChildAt(0);
                    backgroundView = container.findViewById(R.id.profile_card_background);
                }

                // The shadow starts off until the first scroll event decides its state.
                setVisible(false);

                scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (nestedScrollView, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    if (backgroundView != null) {
                        // Example: with the background top at 300 px, scrollY 299 turns the shadow
                        // off and 300 turns it on; abs also covers negative scroll values.
                        setVisible(Math.abs(scrollY) >= backgroundView.getTop());
                    }
                });
            }

            result = true;
        } else {
            result = super.layoutDependsOn(parent, child, dependency);
        }

        return result;
    }

    @Override
    public void onOffsetChanged(final AppBarLayout layout, final int verticalOffset) {
        if (view != null) {
            // The offset argument is ignored; the child's Y follows the app bar's current bottom
            // edge.
            view.setY(layout.getBottom());
        }
    }

    private void setVisible(final boolean visible) {
        if (view != null) {
            view.setEnabled(visible);

            // On Lollipop and later only the enabled state changes and the visibility is left as
            // it is; older versions also show or hide the view.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }
}
