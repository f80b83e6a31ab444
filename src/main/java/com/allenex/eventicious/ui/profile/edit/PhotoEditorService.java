/*
 * Flow services factory that binds one PhotoEditorServiceModel under a fixed key while an
 * EditProfileKey screen is being bound. It drops the model when that key is torn down and carries
 * it across state saves in a Bundle.
 */
package com.allenex.eventicious.ui.profile.edit;

import android.os.Bundle;

import com.allenex.eventicious.ui.common.navigation.BundleStateHandler;
import com.allenex.eventicious.ui.profile.photo.PhotoEditorServiceModel;

import flow.Services;

public final class PhotoEditorService extends flow.ServicesFactory implements BundleStateHandler {
    private static final String KEY = "edit-profile-service:photo-editor";

    private PhotoEditorServiceModel photoEditorModel;

    @Override
    public void bindServices(Services.Binder builder) {
        if (builder.getKey() instanceof EditProfileKey) {
            // Keeps an existing model, such as one restored from the bundle, so its state survives
            // rebinding.
            if (photoEditorModel == null) {
                photoEditorModel = new PhotoEditorServiceModel();
            }
            builder.bind(KEY, photoEditorModel);
        }
    }

    @Override
    public void tearDownServices(Services traversal) {
        if (traversal.getKey() instanceof EditProfileKey) {
            photoEditorModel = null;
        }
    }

    @Override
    public void saveState(Bundle outState) {
        // A null model is written as null and restores as null.
        outState.putParcelable(KEY, photoEditorModel);
    }

    @Override
    public void restoreState(Bundle savedState) {
        photoEditorModel = savedState.getParcelable(KEY);
    }
}
