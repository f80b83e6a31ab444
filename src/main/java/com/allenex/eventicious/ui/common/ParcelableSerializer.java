package com.allenex.eventicious.ui.common;

import android.os.Parcelable;

import flow.l;

public class ParcelableSerializer implements l {
    @Override
    public Parcelable a(Object key) {
        return (Parcelable) key;
    }

    @Override
    public Object a(Parcelable parcelable) {
        return parcelable;
    }
}
