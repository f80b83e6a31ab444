/*
 * Inflates menus with the support inflater and, for MenuBuilder menus, registers a presenter that
 * copies each item's checked state onto checkable custom action views whenever the menu refreshes
 * its views. The presenter is registered before the parent inflate runs, and that inflate links
 * each MenuView to its item.
 */
package com.allenex.eventicious.ui.common.menu;

import android.content.Context;
import android.support.v7.view.SupportMenuInflater;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Checkable;

public final class ToolbarMenuInflater extends MenuViewInflater {

    private ToolbarMenuPresenter menuPresenter;

    public ToolbarMenuInflater(Context context) {
        super(context, new SupportMenuInflater(context));
    }

    @Override
    public void inflate(int menuRes, Menu menu) {
        if (menu instanceof MenuBuilder) {
            // The presenter is created once, bound to the first MenuBuilder seen, and the same
            // instance is added again on each later inflate call.
            if (menuPresenter == null) {
                menuPresenter = new ToolbarMenuPresenter((MenuBuilder) menu);
            }

            ((MenuBuilder) menu).addMenuPresenter(menuPresenter);
        }

        super.inflate(menuRes, menu);
    }

    private static class ToolbarMenuPresenter extends MenuPresenterAdapter {

        private final MenuBuilder menu;

        ToolbarMenuPresenter(MenuBuilder menu) {
            this.menu = menu;
        }

        @Override
        public void updateMenuView(boolean cleared) {
            // Runs when the menu updates its views; only action items are walked, so items in the
            // overflow get no checked-state copy.
            if (menu != null && menu.getActionItems() != null) {
                for (MenuItem item : menu.getActionItems()) {
                    View view = item.getActionView();
                    // Both types must match: a plain Checkable view or a MenuView that is not
                    // Checkable is left alone.
                    if (view instanceof MenuView && view instanceof Checkable) {
                        ((Checkable) view).setChecked(item.isChecked());
                    }
                }
            }
        }

    }

}
