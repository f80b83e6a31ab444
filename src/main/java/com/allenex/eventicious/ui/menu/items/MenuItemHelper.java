package com.allenex.eventicious.ui.menu.items;

/**
 * Provides helper functions for menu items
 */
public abstract class MenuItemHelper {

    /**
     * Defines whether a menu item is selectable
     *
     * @param item Menu item implementation
     * @return Is selectable or not
     */
    public static boolean isSelectable(final MenuItemBinder item) {
        // Returns false for every item, including null.
        return false;
    }
}
