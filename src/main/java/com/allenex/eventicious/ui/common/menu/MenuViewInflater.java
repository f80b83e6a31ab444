/*
 * Wraps a MenuInflater: it lets the wrapped inflater build the menu, then hands each item to its
 * action view when that view is a MenuView, so custom action views know which item they represent.
 */
package com.allenex.eventicious.ui.common.menu;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

public class MenuViewInflater extends MenuInflater {

    private final MenuInflater inflater;

    public MenuViewInflater(Context context, MenuInflater menuInflater) {
        super(context);

        this.inflater = menuInflater;
    }

    @Override
    public void inflate(int menuRes, Menu menu) {
        inflater.inflate(menuRes, menu);

        // Only top-level items are visited; action views inside submenus are not linked to their
        // items.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);

            View view = item.getActionView();
            if (view instanceof MenuView) {
                MenuView menuView = (MenuView) view;
                menuView.setMenuItem(item);
            }
        }
    }

}
