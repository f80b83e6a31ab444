package com.allenex.eventicious.ui.menu.divider;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cuttingedge.adapter2recycler.a_2;
import com.allenex.eventicious.ui.common.ViewHolder;

/**
 * Binds a divider to a corresponding view.
 */
public final class DividerAdapter extends com.cuttingedge.adapter2recycler.b.a {

    @Override
    public RecyclerView.ViewHolder a(final ViewGroup parent) {
        // Every item of this adapter gets a MenuDividerView.
        return createDividerHolder(parent);
    }

    @Override
    public void a(final RecyclerView.ViewHolder holder, final a_2 item) {
        // Unchecked casts: the holder must come from createDividerHolder and the item must be a
        // DividerItem.
        bindDivider((ViewHolder<MenuDividerView>) holder, (DividerItem) item);
    }

    /**
     * Creates a view holder for a divider item
     * @param parent View holder parent
     * @return View holder
     */
    public ViewHolder<MenuDividerView> createDividerHolder(final ViewGroup parent) {
        return new ViewHolder<>(new MenuDividerView(parent.getContext()));
    }

    /**
     * Binds a divider item to a view
     * @param holder View holder
     * @param item Divider item
     */
    public void bindDivider(final ViewHolder<MenuDividerView> holder, final DividerItem item) {
        // nothing to do
    }

    /**
     * Extracts spanning count from the layout manager
     *
     * @param layoutManager Layout manager
     * @return Span count
     */
    public static int spanCountOf(final GridLayoutManager layoutManager) {
        return layoutManager.getSpanCount();
    }

    /**
     * Has no fields, so all dividers are interchangeable.
     */
    public static final class DividerItem implements a_2 {
        @Override
        public boolean a() {
            return false;
        }

        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            // Every DividerItem equals every other DividerItem. Null and other classes are not
            // equal.
            return o != null && getClass() == o.getClass();
        }

        @Override
        public int hashCode() {
            // A class-based hash gives all dividers the same hash, which matches equals.
            return getClass().hashCode();
        }
    }
}
