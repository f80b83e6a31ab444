package com.allenex.eventicious.ui.menu.bottom;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cuttingedge.adapter2recycler.a_2;
import com.cuttingedge.adapter2recycler.b.c;
import com.allenex.eventicious.ui.common.ViewHolder;
import com.allenex.eventicious.ui.menu.MenuConfig;

import java.util.Objects;

/**
 * Binds a logo image to its view.
 */
public abstract class EventiciousLogoAdapter extends com.cuttingedge.adapter2recycler.b.a implements c<EventiciousLogoAdapter.EventiciousLogoItem> {

    @Override
    public RecyclerView.ViewHolder a(final ViewGroup parent) {
        // Every item of this adapter gets a MenuEventiciousLogoView.
        return createEventiciousLogoHolder(parent);
    }

    @Override
    public void a(final RecyclerView.ViewHolder holder, final a_2 item) {
        // Unchecked casts: the holder must come from createEventiciousLogoHolder and the item must
        // be an EventiciousLogoItem.
        bindEventiciousLogo((ViewHolder<MenuEventiciousLogoView>) holder, (EventiciousLogoItem) item);
    }

    /**
     * Creates a view holder for the logo item
     *
     * @param parent View holder parent
     * @return View holder
     */
    public ViewHolder<MenuEventiciousLogoView> createEventiciousLogoHolder(final ViewGroup parent) {
        return new ViewHolder<>(new MenuEventiciousLogoView(parent.getContext()));
    }

    /**
     * Binds a logo item to a view
     *
     * @param holder View holder
     * @param item   Logo item
     */
    public void bindEventiciousLogo(final ViewHolder<MenuEventiciousLogoView> holder, final EventiciousLogoItem item) {
        // The config's theme value is passed on as a drawable resource id.
        holder.getView().setImage(item.item.getTheme());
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
     * Handle a logo view click.
     *
     * @param item A menu configuration item the view is bound to
     */
    public void a(final EventiciousLogoItem item) {
        // Subclasses decide what a click does; this method only unwraps the config.
        handleLogoClick(item.item);
    }

    /**
     * Handle a logo view click.
     *
     * @param item Menu configuration the logo is bound to.
     */
    protected abstract void handleLogoClick(final MenuConfig item);

    /**
     * Wraps one MenuConfig so it can take part in the adapter's item list.
     */
    public static final class EventiciousLogoItem implements a_2 {

        final MenuConfig item;

        public EventiciousLogoItem(final MenuConfig item) {
            this.item = item;
        }

        @Override
        public boolean a() {
            return false;
        }

        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            final EventiciousLogoItem that = (EventiciousLogoItem) o;
            // Compares by reference, so a separate but equal MenuConfig instance counts as a
            // different item. Two null configs are equal.
            return item == that.item;
        }

        @Override
        public int hashCode() {
            // Equal items share one config reference, so they always produce the same hash.
            return Objects.hash(item);
        }
    }
}
