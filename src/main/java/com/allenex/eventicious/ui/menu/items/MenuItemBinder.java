package com.allenex.eventicious.ui.menu.items;

import com.cuttingedge.adapter2recycler.a_2;

/**
 * Binds a menu item to its view
 */
public interface MenuItemBinder extends a_2 {

    /**
     * Binds corresponding item to a menu item view
     *
     * @param view View of the menu item
     */
    void bind(MenuItemView view);
}
