package com.allenex.eventicious.ui.menu.items;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cuttingedge.adapter2recycler.a_2;
import com.allenex.eventicious.ui.common.ViewHolder;

/**
 * Binds the menu items to the views.
 */
public abstract class MenuItemAdapter extends com.cuttingedge.adapter2recycler.b.a implements com.cuttingedge.adapter2recycler.b.c<MenuItemBinder> {

    @Override
    public RecyclerView.ViewHolder a(final ViewGroup parent) {
        // Every item of this adapter gets a MenuItemView.
        return createItemHolder(parent);
    }

    @Override
    public void a(final RecyclerView.ViewHolder holder, final a_2 item) {
        // Unchecked casts: the holder must come from createItemHolder and the item must implement
        // MenuItemBinder.
        bindItem((ViewHolder<MenuItemView>) holder, (MenuItemBinder) item);
    }

    /**
     * Creates a view holder for the menu item
     * @param parent View holder parent object
     * @return View holder
     */
    public ViewHolder<MenuItemView> createItemHolder(final ViewGroup parent) {
        return new ViewHolder<>(new MenuItemView(parent.getContext()));
    }

    /**
     * Binds a menu item to a menu view
     * @param holder View holder
     * @param item Menu item
     */
    public void bindItem(final ViewHolder<MenuItemView> holder, final MenuItemBinder item) {
        // Each item fills in the view itself, so a new item type only needs to implement
        // MenuItemBinder.
        item.bind(holder.getView());
    }

}
