/*
 * Parcelable navigation key that carries a photo title and URI and builds the photo screen from
 * them. Each call to createView wires a fresh PhotoModel, PhotoPresenter and PhotoView, so no
 * screen state is shared between views made from the same key. Parcelling writes the title and
 * then the URI, and the private constructor reads them back in that order.
 */
package com.allenex.eventicious.ui.photo;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.allenex.eventicious.ui.common.ViewFactory;

import java.util.Objects;

public class PhotoKey implements Parcelable, ViewFactory {
    public static final Parcelable.Creator<PhotoKey> CREATOR = new Parcelable.Creator<PhotoKey>() {
        @Override
        public PhotoKey createFromParcel(Parcel source) {
            return new PhotoKey(source);
        }

        @Override
        public PhotoKey[] newArray(int size) {
            return new PhotoKey[size];
        }
    };

    private final String title;
    private final String photoUri;

    public PhotoKey(final String title, final String photoUri) {
        this.title = title;
        this.photoUri = photoUri;
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them; swapping the order on
     * either side would exchange title and URI.
     */
    private PhotoKey(Parcel parcel) {
        title = parcel.readString();
        photoUri = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(title);
        parcel.writeString(photoUri);
    }

    @Override
    public View createView(final Context context) {
        final PhotoModel model = new PhotoModel(title, photoUri);
        final PhotoPresenter presenter = new PhotoPresenter(model);
        final PhotoView photoView = new PhotoView(context);
        // The presenter must be set here, before the view appears, because onViewAppeared calls
        // attach on it without a null check.
        photoView.setPresenter(presenter);
        return photoView;
    }

    /**
     * Equality and hashCode use only photoUri, so two keys with the same URI and different titles
     * count as equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        PhotoKey that = (PhotoKey) other;
        return Objects.equals(photoUri, that.photoUri);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(photoUri);
    }
}
