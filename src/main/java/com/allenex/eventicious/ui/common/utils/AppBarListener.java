/*
 * Shifts a content view vertically as an AppBarLayout scrolls, so the content follows the bar's
 * collapse. Each offset change clears the translation of the extra input views and moves the
 * content view by an amount derived from the bar's height, its current offset and a minimum header
 * height read once from resources.
 */
package com.allenex.eventicious.ui.common.utils;

import android.support.design.widget.AppBarLayout;
import android.view.View;

import com.allenex.powernestle.mercurydevelios.R;

/**
 * Адаптер для листенера изменения сдвига панели. Изменяет положение вью в зависимости от появления/исчезновения панели.
 */
public class AppBarListener implements AppBarLayout.OnOffsetChangedListener {

    private final View contentView;
    private final View[] inputViews;
    private final int tabLayoutMinimumHeight;

    public AppBarListener(View contentView, View... inputView){
        this.contentView = contentView;
        this.inputViews = inputView;

        tabLayoutMinimumHeight = contentView.getContext().getResources().getDimensionPixelSize(R.dimen.details_header_min_height);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is 0 when the bar is fully expanded and turns negative as it collapses.
        // For example, with a minimum height of 100 and a bar 300 high, the content is at -200
        // when expanded, and at 0 once the offset reaches -200.
        int modifiedOffset = tabLayoutMinimumHeight - appBarLayout.getHeight() - verticalOffset;
        for (View view : inputViews) {
            view.setTranslationY(0);
        }
        contentView.setTranslationY(modifiedOffset);
    }
}
