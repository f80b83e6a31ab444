/*
 * Describes fixed menu entries, each holding a type code, a title given as a string resource or as
 * literal text, and an icon resource, and binds them to a MenuItemView. Factory methods build the
 * entries: exit hands back one shared instance, attendeeInfo a new one per call, and withTitle a
 * type-2 entry with literal text. isExit and isAttendeeInfo classify any list item by that type
 * code.
 */
package com.allenex.eventicious.ui.menu.items;

import com.cuttingedge.adapter2recycler.a_2;
import com.allenex.powernestle.mercurydevelios.R;

import java.util.Objects;

/**
 * Represents a single item in a menu screen.
 */
public final class MenuItemModel implements MenuItemBinder {

    /**
     * Type 1 is what isExit matches, so it must stay distinct from the type 2 used by the info
     * entries.
     */
    private static final MenuItemModel EXIT = new MenuItemModel(
            R.string.menu_exit,
            R.drawable.icon_exit_24,
            1
    );

    /**
     * Gets an Exit menu item.
     *
     * @return Exit item.
     */
    public static MenuItemModel exit() {
        return EXIT;
    }

    /**
     * Attendee info menu item
     */
    public static MenuItemModel attendeeInfo() {
        return new MenuItemModel(
                R.string.menu_attendee_info,
                R.drawable.icon_info_24,
                2
        );
    }

    /**
     * Creates an info menu item with the given title
     */
    public static MenuItemModel withTitle(String title) {
        // The titleRes of 0 is never displayed, because title is set right after and bind prefers
        // a non-null title; sharing type 2 makes isAttendeeInfo return true for these items too.
        final MenuItemModel item = new MenuItemModel(
                0,
                R.drawable.icon_info_24,
                2
        );
        item.title = title;
        return item;
    }

    private final int type;
    private final int titleRes;
    /**
     * The only mutable field; withTitle sets it, and every other factory leaves it null.
     */
    private String title;
    private final int iconRes;

    private MenuItemModel(final int titleRes, final int iconRes, final int type) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.type = type;
    }

    @Override
    public void bind(final MenuItemView view) {
        if (title == null) {
            view.setTitle(titleRes);
        } else {
            view.setTitle(title);
        }
        view.setIcon(iconRes);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final MenuItemModel item = (MenuItemModel) o;
        // Comparing title makes two withTitle items with different texts unequal even though type,
        // titleRes and iconRes match.
        return type == item.type &&
                titleRes == item.titleRes &&
                Objects.equals(title, item.title) &&
                iconRes == item.iconRes;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, titleRes, title, iconRes);
    }

    public static boolean isExit(final a_2 item) {
        return matchesType(item, 1);
    }

    public static boolean isAttendeeInfo(final a_2 item) {
        return matchesType(item, 2);
    }

    /**
     * Objects that are not a MenuItemModel, null included, fail the instanceof test and yield
     * false.
     */
    private static boolean matchesType(final Object o, final int type) {
        return o instanceof MenuItemModel && MenuItemModel.class.cast(o).type == type;
    }

    @Override
    public boolean a() {
        // Delegates to MenuItemHelper.isSelectable, which returns false for every item.
        return MenuItemHelper.isSelectable(this);
    }
}
