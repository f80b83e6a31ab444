/*
 * Immutable value holding the auth toolbar's two visibility flags, navigation icon, menu resource
 * and color, and able to travel in a Parcel. The parcel layout is two bytes for the booleans
 * followed by three ints, and the private parcel constructor must read them in exactly the order
 * writeToParcel writes them.
 */
package com.allenex.eventicious.ui.auth;

import android.os.Parcel;
import android.os.Parcelable;

final class AuthToolbarState implements Parcelable,
        AuthContract.ToolbarContract.ToolbarState {

    public static final Creator<AuthToolbarState> CREATOR = new Creator<AuthToolbarState>() {
        @Override
        public AuthToolbarState createFromParcel(final Parcel source) {
            return new AuthToolbarState(source);
        }

        @Override
        public AuthToolbarState[] newArray(final int size) {
            return new AuthToolbarState[size];
        }
    };

    private final boolean visible;

    private final boolean navigationVisible;

    /**
     * Drawable resource id, or -1 when no navigation button is wanted.
     */
    private final int navigationIcon;

    /**
     * Menu resource id, or -1 when the toolbar should have no menu items.
     */
    private final int menu;

    /**
     * Color int that the view uses to tint the navigation icon.
     */
    private final int color;

    AuthToolbarState(
            final boolean visible,
            final boolean navigationVisible,
            final int navigationIcon,
            final int menu,
            final int color) {
        this.visible = visible;
        this.navigationVisible = navigationVisible;
        this.navigationIcon = navigationIcon;
        this.menu = menu;
        this.color = color;
    }

    private AuthToolbarState(final Parcel in) {
        // Any nonzero byte reads as true; for example visible true and navigationVisible false are
        // written as the bytes 1 then 0.
        visible = in.readByte() != 0;
        navigationVisible = in.readByte() != 0;
        navigationIcon = in.readInt();
        menu = in.readInt();
        color = in.readInt();
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public boolean isNavigationVisible() {
        return navigationVisible;
    }

    @Override
    public int getNavigationIcon() {
        return navigationIcon;
    }

    @Override
    public int getMenu() {
        return menu;
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The order of these writes must match the reads in the parcel constructor, or fields are
        // swapped on restore.
        dest.writeByte((byte) (visible ? 1 : 0));
        dest.writeByte((byte) (navigationVisible ? 1 : 0));
        dest.writeInt(navigationIcon);
        dest.writeInt(menu);
        dest.writeInt(color);
    }
}
