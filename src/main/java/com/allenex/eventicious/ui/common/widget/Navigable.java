/*
 * Views expose a navigation icon, and a presenter receives that icon and follows attach and
 * detach.
 */
package com.allenex.eventicious.ui.common.widget;

import android.graphics.drawable.Drawable;

public interface Navigable {

    Drawable getNavigationIcon();

    interface NavigationPresenter {

        void onAttach();

        void onDetach();

        void applyIcon(Drawable icon);

    }

}
