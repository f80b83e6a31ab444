/*
 * On a back press, shows the menu when MenuKey.showIfMenu allows it and only otherwise asks Flow
 * to go back; false means neither happened.
 */
package com.allenex.eventicious.ui.react;

import android.content.Context;

import com.allenex.eventicious.ui.menu.MenuKey;

import flow.Flow;

final class ReactBackChecker implements ReactContract.BackPressHandler {

    private final Context context;

    ReactBackChecker(Context context) {
        this.context = context;
    }

    @Override
    public boolean handleBackPress() {
        final Flow flow = Flow.get(context);
        final boolean showOnBack = MenuKey.showIfMenu(flow);

        return showOnBack || flow.goBack();
    }
}
