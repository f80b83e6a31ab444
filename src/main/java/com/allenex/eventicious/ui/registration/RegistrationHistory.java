/*
 * Copies a Flow History into an array on construction and rebuilds a History from that array in
 * toHistory, so the history can be written to and read from a Parcel. Every key in the history
 * must be Parcelable.
 */
package com.allenex.eventicious.ui.registration;

import android.os.Parcel;
import android.os.Parcelable;

import flow.History;

import java.util.Arrays;
import java.util.Iterator;

/**
 * Parcelable holder of a flow history.
 */
public final class RegistrationHistory implements Parcelable {

    public RegistrationHistory(History history) {
        this(toParcelables(history));
    }

    private final Parcelable[] parcelables;

    private RegistrationHistory(Parcelable[] parcelables) {
        this.parcelables = parcelables;
    }

    public History toHistory() {
        return History.emptyBuilder().pushAll(Arrays.asList(parcelables)).build();
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelableArray(parcelables, flags);
    }

    @Override public int describeContents() {
        return 0;
    }

    public static final Creator<RegistrationHistory> CREATOR = new Creator<RegistrationHistory>() {
        @Override public RegistrationHistory createFromParcel(Parcel in) {
            // Element classes are loaded with the creator's own class loader, so every key class
            // must be visible to that loader.
            Parcelable[] parcelables = in.readParcelableArray(getClass().getClassLoader());
            return new RegistrationHistory(parcelables);
        }

        @Override public RegistrationHistory[] newArray(int size) {
            return new RegistrationHistory[size];
        }
    };

    /**
     * Fills the array in reverseIterator order, and toHistory pushes it back in index order; the
     * two orders must stay matched for the top key to end up on top again. An empty history gives
     * an empty array, and a key that is not Parcelable throws ClassCastException.
     */
    private static Parcelable[] toParcelables(History history) {
        Parcelable[] result = new Parcelable[history.size()];
        int i = 0;
        for (Iterator iterator = history.reverseIterator(); iterator.hasNext(); i++) {
            result[i] = (Parcelable) iterator.next();
        }
        return result;
    }
}
