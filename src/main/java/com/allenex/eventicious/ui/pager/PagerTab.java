/*
 * Describes one pager tab, which builds both its page view and its tab view. It also defines the
 * badge contract: a presenter feeds a badge view from a BadgeSource's text and clear streams.
 * TabBadgePresenterImpl and PagerTabView implement these badge roles.
 */
package com.allenex.eventicious.ui.pager;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.View;

public interface PagerTab {

    View createView(Context context);

    View createTabView(Context context, TabLayout.Tab tab);

    interface TabBadgePresenter {

        void attach(TabBadgeView badgeView);

        void detach();

        void bindTab(TabLayout.Tab tab);

        void onSelectionChanged(boolean selected);
    }

    interface TabBadgeView {

        boolean isSelected();

        void setBadgeValue(CharSequence value);

        CharSequence getBadgeValue();

        void showBadge();

        void hideBadge();
    }

    interface BadgeSource {

        io.reactivex.Observable<CharSequence> getBadgeTexts();

        io.reactivex.Observable<CharSequence> getBadgeClears();
    }
}
