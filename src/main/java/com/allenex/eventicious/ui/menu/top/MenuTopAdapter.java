/*
 * Builds the single header item for the menu from event branding settings and binds it to a
 * MenuTopView. MenuTopItem reads the title and the top-menu logo from EventSettings once, when it
 * is constructed. createHolder wraps a fresh MenuTopView, and bindHolder pushes the item's logo
 * type, title and image URL into it. The click override opens the logo's link, using the Context
 * passed to the constructor.
 */
package com.allenex.eventicious.ui.menu.top;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.allenex.eventicious.api.events.EventSettings;
import com.allenex.eventicious.services.intent.IntentLauncher;
import com.allenex.eventicious.ui.common.ViewHolder;

import java.util.Objects;

public final class MenuTopAdapter extends com.cuttingedge.adapter2recycler.b.a
        implements com.cuttingedge.adapter2recycler.b.c<MenuTopAdapter.MenuTopItem> {

    /**
     * Used only to open the item's link on click; holders take their context from the parent view
     * instead.
     */
    private final Context context;

    public MenuTopAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder a(ViewGroup parent) {
        return createHolder(parent);
    }

    @Override
    public void a(RecyclerView.ViewHolder holder, com.cuttingedge.adapter2recycler.a_2 item) {
        // Both casts are required: a holder that is not a ViewHolder, or an item that is not a
        // MenuTopItem, throws ClassCastException here.
        bindHolder((ViewHolder<MenuTopView>) holder, (MenuTopItem) item);
    }

    public ViewHolder<MenuTopView> createHolder(ViewGroup parent) {
        return new ViewHolder<>(new MenuTopView(parent.getContext()));
    }

    public void bindHolder(ViewHolder<MenuTopView> holder, MenuTopItem item) {
        // The logo type is set first because it decides which children are visible: ICON shows the
        // title beside the icon, while IMAGE hides the title. Only then is the URL sent to the
        // matching child.
        holder.getView().setLogoType(item.logoType);
        holder.getView().setTitle(item.title);
        switch (item.logoType) {
            case IMAGE:
                holder.getView().setImage(item.imageUrl);
                break;
            case ICON:
                holder.getView().setIcon(item.imageUrl);
                break;
        }
    }

    @Override
    public void a(MenuTopItem item) {
        // link is null when the settings had no branding or no top-menu logo.
        IntentLauncher.openUrl(context, item.link);
    }

    public static int getSpanCount(GridLayoutManager manager) {
        return manager.getSpanCount();
    }

    public static final class MenuTopItem implements com.cuttingedge.adapter2recycler.a_2 {

        final EventSettings.Branding.MenuLogo.Type logoType;
        final String imageUrl;
        final String title;
        final String link;

        /**
         * Missing levels fall back step by step. With no branding, the title is null and there is
         * no logo. With no logo, the type is ICON and the image and link are null, so the view
         * shows the title beside an empty icon.
         */
        public MenuTopItem(EventSettings settings){
            title = settings.getBranding() != null ? settings.getBranding().getTitle() : null;

            final EventSettings.Branding.MenuLogo logo =
                    settings.getBranding() != null ? settings.getBranding().getTopMenuLogo() : null;

            logoType = logo != null ? logo.getType() : EventSettings.Branding.MenuLogo.Type.ICON;
            imageUrl = logo != null ? logo.getImage() : null;
            link = logo != null ? logo.getUrl() : null;
        }

        @Override
        public boolean a() {
            return false;
        }

        /**
         * Value equality over all four fields, so items built from equivalent settings compare
         * equal; hashCode hashes the same four fields to keep the equals/hashCode contract.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            final MenuTopItem that = (MenuTopItem) o;

            return logoType == that.logoType
                    && Objects.equals(title, that.title)
                    && Objects.equals(imageUrl, that.imageUrl)
                    && Objects.equals(link, that.link);
        }

        @Override
        public int hashCode() {
            return Objects.hash(logoType, title, imageUrl, link);
        }
    }
}
