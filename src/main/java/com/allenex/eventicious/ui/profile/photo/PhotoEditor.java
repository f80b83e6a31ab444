/*
 * Connects profile photo editing to its host. It fetches the photo URI state bound in Flow's
 * services and builds the photo editor presenter with app dependencies. It then forwards lifecycle
 * calls, photo restore, and activity and permission results to that presenter. The nested
 * interfaces describe the presenter, the dependencies it draws on (image caching, camera and crop
 * options, the URI state, logout) and the view it drives.
 */
package com.allenex.eventicious.ui.profile.photo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.allenex.eventicious.App;
import com.allenex.eventicious.App.AppComponent;
import com.allenex.eventicious.util.CameraIntents.CameraOptions;
import com.allenex.eventicious.util.CropIntents.CropOptions;
import com.allenex.eventicious.l.Preconditions;
import com.allenex.eventicious.ui.common.host.ActivityHost;
import com.allenex.eventicious.ui.common.widget.BottomSheet;
import com.allenex.powernestle.mercurydevelios.R;

import flow.Flow;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.Completable;

public class PhotoEditor implements
        ActivityHost.ActivityResultListener,
        ActivityHost.PermissionResultListener {

    private final PhotoEditorPresenter presenter;

    public PhotoEditor(Context context) {
        final AppComponent dependencies = App.from(context).getComponent();
        // Flow's services provide the URI state under this name; construction fails at the
        // precondition check if nothing is bound there.
        final PhotoEditorServiceModel serviceModel = (PhotoEditorServiceModel) Flow.getService("edit-profile-service:photo-editor", context);

        Preconditions.checkNotNull("PhotoEditorServiceModel is not bound to PhotoEditor. Please fix `EditProfileUiService`",
                serviceModel);

        // The package-level PhotoEditorPresenter class is instantiated here, not the nested
        // interface, and it is stored under the interface type.
        presenter = new com.allenex.eventicious.ui.profile.photo.PhotoEditorPresenter(context, new PhotoEditorDependenciesImpl(dependencies, serviceModel));
    }

    public PhotoEditorPresenter getPresenter() {
        return presenter;
    }

    public void attach(PhotoEditorViewContract view) {
        this.presenter.attach(view);
    }

    public void detach() {
        this.presenter.detach();
    }

    public void restorePhoto(String photo) {
        this.presenter.restorePhoto(photo);
    }

    public Observable<String> observePhoto() {
        return this.presenter.observePhoto();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from the host activity are passed through unchanged, with their request codes.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public interface PhotoEditorPresenter {

        void attach(PhotoEditorViewContract view);

        void detach();

        void restorePhoto(String photo);

        Observable<String> observePhoto();

        void onPhotoClicked();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    public interface PhotoEditorDependencies {

        Single<String> cacheImage(Uri uri);

        PhotoEditorServiceModel getPhotoUris();

        CameraOptions getCameraOptions();

        CropOptions getCropOptions();

        Completable logout();
    }

    public interface PhotoEditorViewContract {

        void setPhoto(Uri uri);

        void showBottomSheet(BottomSheet.Builder builder);

        void showError(int message);
    }

    /**
     * Choices offered for the photo; each constant carries the string resource for its label.
     */
    enum PhotoSource {
        CAMERA(R.string.photo_editor_take_photo),
        GALLERY(R.string.photo_editor_choose_photo),
        REMOVE(R.string.photo_editor_remove_photo);

        final int title;

        PhotoSource(int title) {
            this.title = title;
        }
    }
}
