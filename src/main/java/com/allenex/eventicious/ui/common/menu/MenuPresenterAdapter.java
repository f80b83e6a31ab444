/*
 * Implements each MenuPresenter method as an empty body or a neutral return value, so subclasses
 * override only the callbacks they need; it builds no views, handles no submenus and saves no
 * state.
 */
package com.allenex.eventicious.ui.common.menu;

import android.content.Context;
import android.os.Parcelable;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuItemImpl;
import android.support.v7.view.menu.MenuPresenter;
import android.support.v7.view.menu.SubMenuBuilder;
import android.view.ViewGroup;

public class MenuPresenterAdapter implements MenuPresenter {

    @Override
    public void initForMenu(Context context, MenuBuilder menu) {
    }

    @Override
    public android.support.v7.view.menu.MenuView getMenuView(ViewGroup root) {
        // Returns no view, so this presenter never supplies its own menu layout.
        return null;
    }

    @Override
    public void updateMenuView(boolean cleared) {
    }

    @Override
    public void setCallback(Callback cb) {
    }

    @Override
    public boolean onSubMenuSelected(SubMenuBuilder subMenu) {
        // False reports the submenu as not handled here.
        return false;
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
    }

    @Override
    public boolean flagActionItems() {
        // False means this presenter does not decide which items appear as actions.
        return false;
    }

    @Override
    public boolean expandItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }

    @Override
    public boolean collapseItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }

    @Override
    public int getId() {
        // Every instance reports id 0, and with the null saved state below it takes no part in
        // state save and restore.
        return 0;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return null;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
    }

}
