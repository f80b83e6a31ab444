/*
 * Reacts to app bar offset changes by morphing a header and its tab strip once the bar scrolls
 * past the point where only a tab-high strip would remain. onOffsetChanged turns the offset into a
 * progress value and a collapsed flag, and transform applies them. In the collapsed range it moves
 * the side inset from the header's padding to the tab layout's margins, shrinks and fades each tab
 * icon, lifts the tab text and slides each badge next to the text; otherwise it puts every view
 * back at rest. Dimensions are read once in the constructor and reused on each callback.
 */
package com.allenex.eventicious.ui.common.behaviour;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;

import com.allenex.eventicious.ui.pager.PagerTabView;
import com.allenex.powernestle.mercurydevelios.R;

public final class AppBarHeaderWithTabsBehaviour implements AppBarLayout.OnOffsetChangedListener {

    private final TabLayout tabLayout;
    private final TabLayoutHost headerView;
    private final int contentInset;
    /**
     * Stored negated, so scaling it by progress gives an upward (negative) translationY.
     */
    private final int tabTextTranslationYDistance;
    private final int textSpacing;
    private final int badgeSpacing;

    public AppBarHeaderWithTabsBehaviour(final TabLayoutHost headerView,
                                         final TabLayout tabLayout) {
        this.tabLayout = tabLayout;
        this.headerView = headerView;
        contentInset = tabLayout.getContext()
                .getResources().getDimensionPixelSize(R.dimen.content_inset);
        tabTextTranslationYDistance = -tabLayout.getContext()
                .getResources().getDimensionPixelSize(R.dimen.space_6);
        textSpacing = tabLayout.getContext()
                .getResources().getDimensionPixelSize(R.dimen.space_6);
        badgeSpacing = tabLayout.getResources().getDimensionPixelOffset(R.dimen.space_2);
    }

    @Override
    public void onOffsetChanged(final AppBarLayout appBarLayout, final int offset) {
        final int tabLayoutHeight = headerView.getTabLayoutHeight();
        final int headerMinHeight = appBarLayout.getContext()
                .getResources().getDimensionPixelSize(R.dimen.details_header_min_height);
        // The offset at which only a tab-layout-high strip of the bar remains; offsets below it
        // (more negative) count as collapsed.
        final int minVerticalOffset = -(appBarLayout.getHeight() - tabLayoutHeight);

        // Progress through the collapsed range, 0 at minVerticalOffset. Example: bar height 300,
        // tab height 100 and min height 50 give minVerticalOffset -200 and divisor -250 + 200 =
        // -50, so offset -225 yields (-25)/(-50) = 0.5 and offset -250 yields 1.
        final float alpha = (float)(offset - minVerticalOffset)
                / (-(appBarLayout.getHeight() - headerMinHeight) - minVerticalOffset);

        final boolean isCollapsed = offset < minVerticalOffset;

        // With tabs hidden and the bar collapsed, the tab views are left untouched; the expanded
        // reset still runs while tabs are hidden.
        if (!(tabLayout.getVisibility() == View.GONE && isCollapsed)) {
            transform(isCollapsed, alpha);
        }
    }

    private void transform(final boolean isCollapsed, final float alpha) {
        // The tab layout's parent must give it MarginLayoutParams, or this cast throws
        // ClassCastException.
        final ViewGroup.MarginLayoutParams croppedParams =
                (ViewGroup.MarginLayoutParams)tabLayout.getLayoutParams();
        if (isCollapsed) {
            // The inset moves from the header's padding to the tab layout's margins. With
            // contentInset 32 and alpha 0.5, padding becomes 32 - 16 = 16 and margins 32 - 16 =
            // 16; at alpha 1, padding is 0 and margins are 32.
            final int startInset = contentInset - (int)(contentInset * alpha);
            headerView.setPadding(startInset, 0, startInset, 0);
            final int endInset = contentInset - startInset;
            croppedParams.setMargins(endInset, 0, endInset, 0);
            final int tabsTranslationY = (int)(tabTextTranslationYDistance * alpha);

            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                final TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    // Each tab's custom view must be a PagerTabView holding icon, text1 and badge
                    // children, because those lookups are used without null checks.
                    final PagerTabView tabItem = (PagerTabView)tab.getCustomView();
                    if (tabItem != null) {
                        final View tabIconView = tabItem.findViewById(android.R.id.icon);

                        final View tabTextView = tabItem.findViewById(android.R.id.text1);
                        final View badgeView = tabItem.findViewById(R.id.badge);

                        // The room a visible badge takes, including its spacing; a hidden badge
                        // takes none, so it does not widen the text padding.
                        final int badgeWidth =
                                badgeView.getVisibility() == View.VISIBLE ?
                                        badgeView.getWidth() + badgeSpacing : 0;

                        // The badge shift that lines up its vertical centre with the text's
                        // centre, plus the same upward distance the text itself moves.
                        final int verticalDistance =
                                (tabTextView.getTop() + tabTextView.getBottom() - badgeView.getHeight()) / 2
                                        - badgeView.getTop() + tabTextTranslationYDistance;

                        // At full progress the badge's left edge lands at text right +
                        // badgeSpacing - badgeWidth. For a visible badge that is the text's right
                        // edge minus the badge width, so the badge sits over the text's end
                        // padding.
                        final int horizontalDistance =
                                badgeSpacing - badgeWidth + tabTextView.getRight() - badgeView.getLeft();
                        final int currentBadgeTranslationX = (int)(horizontalDistance * alpha);
                        final int currentBadgeTranslationY = (int)(verticalDistance * alpha);

                        // End padding grows with progress to fit the badge but never drops below
                        // textSpacing. For example, badge room 40, textSpacing 12 and alpha 0.2
                        // give 8, so 12 is used.
                        final int paddingEndTab =
                                badgeWidth * alpha > textSpacing ? (int)(badgeWidth * alpha) : textSpacing;
                        tabIconView.setAlpha(1 - alpha);
                        tabIconView.setScaleY(1 - alpha);
                        tabIconView.setScaleX(1 - alpha);
                        tabTextView.setTranslationY(tabsTranslationY);
                        tabTextView.setPadding(
                                textSpacing,
                                0,
                                paddingEndTab,
                                0
                        );
                        badgeView.setTranslationY(currentBadgeTranslationY);
                        badgeView.setTranslationX(currentBadgeTranslationX);
                    }
                }
            }
        } else {
            // Expanded state: padding goes back on the header, margins are cleared, icons are
            // fully shown and all translations are zeroed, so a later collapse starts from rest.
            headerView.setPadding(contentInset, 0, contentInset, 0);
            croppedParams.setMargins(0, 0, 0, 0);

            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                final TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    final PagerTabView tabItem = (PagerTabView)tab.getCustomView();
                    if (tabItem != null) {
                        final View tabIconView = tabItem.findViewById(android.R.id.icon);
                        final View tabTextView = tabItem.findViewById(android.R.id.text1);
                        final View badgeView = tabItem.findViewById(R.id.badge);

                        tabIconView.setAlpha(1);
                        tabIconView.setScaleY(1);
                        tabIconView.setScaleX(1);
                        tabTextView.setTranslationY(0);
                        tabTextView.setTranslationX(0);
                        tabTextView.setPadding(
                                textSpacing, 0,
                                textSpacing, 0
                        );
                        badgeView.setTranslationY(0);
                        badgeView.setTranslationX(0);
                    }
                }
            }
        }
    }
}
