/*
 * Holds the camera capture URI and the crop output URI between the steps of photo editing, and is
 * Parcelable so both can be saved with state. The Parcel order is fixed: the camera URI is written
 * and read first, then the crop URI, and either may be null.
 */
package com.allenex.eventicious.ui.profile.photo;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public final class PhotoEditorServiceModel implements Parcelable {
    public static final Creator<PhotoEditorServiceModel> CREATOR = new Creator<PhotoEditorServiceModel>() {
        @Override
        public PhotoEditorServiceModel createFromParcel(Parcel in) {
            PhotoEditorServiceModel model = new PhotoEditorServiceModel();
            model.setCameraPhotoUri(in.readParcelable(getClass().getClassLoader()));
            model.setCroppedPhotoUri(in.readParcelable(getClass().getClassLoader()));
            return model;
        }

        @Override
        public PhotoEditorServiceModel[] newArray(int size) {
            return new PhotoEditorServiceModel[size];
        }
    };

    private Uri photoUri;
    private Uri cropUri;

    Uri getCameraPhotoUri() {
        return photoUri;
    }

    void setCameraPhotoUri(Uri uri) {
        photoUri = uri;
    }

    Uri getCroppedPhotoUri() {
        return cropUri;
    }

    void setCroppedPhotoUri(Uri uri) {
        cropUri = uri;
    }

    /**
     * Resets both URIs so no earlier capture or crop is reused.
     */
    void clear() {
        photoUri = null;
        cropUri = null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(photoUri, flags);
        dest.writeParcelable(cropUri, flags);
    }
}
