package com.allenex.eventicious.ui.menu.bottom;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cuttingedge.adapter2recycler.a_2;
import com.cuttingedge.adapter2recycler.b.c;
import com.allenex.eventicious.api.events.EventSettings;
import com.allenex.eventicious.services.intent.IntentLauncher;
import com.allenex.eventicious.ui.common.ViewHolder;

import java.util.Objects;

/**
 * Binds a partner logo image to its view.
 */
public final class PartnerLogoAdapter extends com.cuttingedge.adapter2recycler.b.a implements c<PartnerLogoAdapter.PartnerLogoItem> {

    /**
     * Kept so that clicks can start the link intent.
     */
    private final Context context;

    public PartnerLogoAdapter(final Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder a(final ViewGroup parent) {
        return createPartnerLogoHolder(parent);
    }

    @Override
    public void a(final RecyclerView.ViewHolder holder, final a_2 item) {
        // Unchecked casts: the holder must come from createPartnerLogoHolder and the item must be
        // a PartnerLogoItem, otherwise a ClassCastException is thrown.
        bindPartnerLogo((ViewHolder<MenuPartnerLogoView>) holder, (PartnerLogoItem) item);
    }

    /**
     * Creates a view holder for a partner logo item
     * @param parent View holder parent
     * @return View holder
     */
    public ViewHolder<MenuPartnerLogoView> createPartnerLogoHolder(final ViewGroup parent) {
        return new ViewHolder<>(new MenuPartnerLogoView(parent.getContext()));
    }

    /**
     * Binds a partner logo item to a view
     * @param holder View holder
     * @param item Partner logo item
     */
    public void bindPartnerLogo(final ViewHolder<MenuPartnerLogoView> holder, final PartnerLogoItem item) {
        // A null or empty URL clears the image instead of loading one.
        holder.getView().setImage(item.imageUrl);
    }

    /**
     * Opens the URL of a partner logo item
     * @param item Partner logo item
     */
    public void a(final PartnerLogoItem item) {
        // Open the link
        IntentLauncher.openUrl(context, item.link);
    }

    /**
     * Extracts spanning count from the layout manager
     *
     * @param layoutManager Layout manager
     * @return Span count
     */
    public static int spanCountOf(final GridLayoutManager layoutManager) {
        // The same value is returned for every item.
        return layoutManager.getSpanCount();
    }

    /**
     * Immutable snapshot of a menu logo's image and URL, read once when the item is constructed.
     */
    public static final class PartnerLogoItem implements a_2 {

        final String imageUrl;
        final String link;

        /**
         * Later changes to the logo object do not reach this item.
         */
        public PartnerLogoItem(final EventSettings.Branding.MenuLogo logo) {
            imageUrl = logo.getImage();
            link = logo.getUrl();
        }

        @Override
        public boolean a() {
            return false;
        }

        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            final PartnerLogoItem that = (PartnerLogoItem) o;
            // Two items are equal when both image URL and link match, including when both are
            // null.
            return Objects.equals(imageUrl, that.imageUrl) &&
                    Objects.equals(link, that.link);
        }

        @Override
        public int hashCode() {
            // Hashes the same two fields equals compares, which keeps the two consistent.
            return Objects.hash(imageUrl, link);
        }
    }
}
