/*
 * Immutable value passed between registration screens, made Parcelable so it can travel in a
 * Bundle or Intent. copyWith moves to another mode and step while carrying the screen id and both
 * histories along. The creator reads the fields in the order writeToParcel writes them.
 */
package com.allenex.eventicious.ui.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.allenex.eventicious.ui.registration.RegistrationHistory;

/**
 * State handed from one registration step to the next: the toolbar mode and step, the login
 * source code, the history to return to when registration is left or finished (history) and the
 * one the quickstart builds on (flow).
 */
public final class AuthInfo implements Parcelable {

    public static final Parcelable.Creator<AuthInfo> CREATOR = new Parcelable.Creator<AuthInfo>() {
        @Override
        public AuthInfo createFromParcel(Parcel source) {
            // The read order must match writeToParcel field for field. Swapping two reads would
            // mix up mode and step without any error, since both are ints.
            final int mode = source.readInt();
            final int step = source.readInt();
            final int screenId = source.readInt();
            // The RegistrationHistory class loader is passed so the nested Parcelable can be
            // rebuilt. Either history comes back null if null was written.
            final RegistrationHistory history = source.readParcelable(RegistrationHistory.class.getClassLoader());
            final RegistrationHistory flow = source.readParcelable(RegistrationHistory.class.getClassLoader());
            return new AuthInfo(mode, step, screenId, history, flow);
        }

        @Override
        public AuthInfo[] newArray(int size) {
            return new AuthInfo[size];
        }
    };

    /**
     * 0 on the first registration screen, 1 on the screens reached from it.
     */
    public final int mode;

    /**
     * The toolbar step: 0 shows the menu icon, 1 the back arrow and the skip menu.
     */
    public final int step;

    /**
     * The login source code handed to the analytics tracker.
     */
    public final int screenId;

    public final RegistrationHistory history;

    public final RegistrationHistory flow;

    public AuthInfo(int mode, int step, int screenId, RegistrationHistory history, RegistrationHistory flow) {
        this.mode = mode;
        this.step = step;
        this.screenId = screenId;
        this.history = history;
        this.flow = flow;
    }

    /**
     * A copy with the given mode and step; the source and both histories stay.
     */
    public AuthInfo copyWith(int mode, int step) {
        return new AuthInfo(mode, step, screenId, history, flow);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mode);
        dest.writeInt(step);
        dest.writeInt(screenId);
        // Nested parcelables are written with the same flags, and a null history is written as a
        // null marker.
        dest.writeParcelable(history, flags);
        dest.writeParcelable(flow, flags);
    }
}
