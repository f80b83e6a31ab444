/*
 * Navigates through the Flow instance found from the given Context. openMenu shows the menu key,
 * goBack returns Flow's own result, and clearState is empty; subclasses can reach the protected
 * context.
 */
package com.allenex.eventicious.ui.pager;

import android.content.Context;

import com.allenex.eventicious.ui.menu.MenuKey;

import flow.Flow;

public class PagerNavigatorImpl implements PagerContract.PagerNavigator {

    protected final Context context;

    public PagerNavigatorImpl(Context context) {
        this.context = context;
    }

    @Override
    public void openMenu() {
        MenuKey.show(Flow.get(context));
    }

    @Override
    public boolean goBack() {
        return Flow.get(context).goBack();
    }

    @Override
    public void clearState() {
    }
}
