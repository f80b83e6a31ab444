/*
 * Lets Flow save keys by casting them to Parcelable, so every key must implement Parcelable;
 * restored parcelables serve as keys unchanged.
 */
package com.allenex.eventicious.ui.common;

import android.os.Parcelable;

import flow.KeyParceler;

public class ParcelableSerializer implements KeyParceler {
    @Override
    public Parcelable toParcelable(Object key) {
        return (Parcelable) key;
    }

    @Override
    public Object toKey(Parcelable parcelable) {
        return parcelable;
    }
}
