/*
 * Drives the profile photo editor. On a photo click it checks read-storage permission, then either
 * opens the camera or gallery directly or offers camera, gallery and remove in a bottom sheet.
 * Activity results flow through onActivityResult: prepareImage copies a picked or captured image
 * into the app's photos folder, startCrop sends it to a crop activity, and uploadPhoto uploads the
 * cropped image. The URL that uploadPhoto gets back becomes photoUri and is published through
 * photoRelay. The camera and cropped URIs in dataSource.getPhotoUris() carry state between these
 * steps and are cleared at each new start and each failure. Every call to the view is
 * null-guarded, so work that arrives while detached still updates state but shows nothing.
 */
package com.allenex.eventicious.ui.profile.photo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;
import com.allenex.eventicious.api.exception.NetworkException;
import com.allenex.eventicious.utils.FileUtils;
import com.allenex.eventicious.util.CameraIntents;
import com.allenex.eventicious.util.CropIntents;
import com.allenex.eventicious.util.GalleryUtils;
import com.allenex.eventicious.logging.Logger;
import com.allenex.eventicious.ui.UiServices;
import com.allenex.eventicious.ui.common.widget.BottomSheet;
import com.allenex.powernestle.mercurydevelios.R;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

final class PhotoEditorPresenter implements PhotoEditor.PhotoEditorPresenter {
    /**
     * Only these two MIME types pass isSupportedImage; any other type, or one that cannot be
     * resolved, makes prepareImage fail.
     */
    private static final String[] IMAGE_MIME_TYPES = new String[] {"image/jpeg", "image/png"};

    /**
     * Request codes given to startActivityForResult; onActivityResult switches on them to tell
     * camera, gallery and crop results apart, so each must stay distinct.
     */
    private static final int REQUEST_CAMERA_CAPTURE = 1000;
    private static final int REQUEST_GALLERY_IMAGE = 1001;
    private static final int REQUEST_CROP_PHOTO = 1002;

    @NonNull
    private final Context context;
    @NonNull
    private final PhotoEditor.PhotoEditorDependencies dataSource;
    @Nullable
    private PhotoEditor.PhotoEditorViewContract view;
    /**
     * The photo currently in effect: the last URL from restorePhoto or a successful upload, or
     * null when there is none. Whether it is set decides if Remove is offered.
     */
    @Nullable
    private Uri photoUri;
    @NonNull
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * PublishRelay delivers only to subscribers present at the time and does not replay, so a
     * subscriber added after restorePhoto or an upload misses that value.
     */
    @NonNull
    private final Relay<String> photoRelay = PublishRelay.create();

    PhotoEditorPresenter(@NonNull final Context context, @NonNull final PhotoEditor.PhotoEditorDependencies dataSource) {
        this.dataSource = dataSource;
        this.context = context;
    }

    @Override
    public void attach(@NonNull final PhotoEditor.PhotoEditorViewContract view) {
        this.view = view;
    }

    @Override
    public void detach() {
        this.view = null;
    }

    /**
     * A recorded cropped URI means a crop is pending or done but not yet uploaded, so that URI is
     * shown instead of photoUrl and nothing is emitted. Otherwise stale URIs are cleared, and
     * photoUrl is stored and emitted. A null or empty URL emits "" so observers see the removal;
     * for example, restorePhoto(null) sets photoUri to null and emits "".
     */
    @Override
    public void restorePhoto(@Nullable final String photoUrl) {
        final Uri croppedPhotoUri = dataSource.getPhotoUris().getCroppedPhotoUri();
        if (croppedPhotoUri != null) {
            if (view != null) {
                view.setPhoto(croppedPhotoUri);
            }
        } else {
            dataSource.getPhotoUris().clear();
            if (!TextUtils.isEmpty(photoUrl)) {
                photoUri = Uri.parse(photoUrl);
                photoRelay.accept(photoUrl);
            } else {
                photoUri = null;
                photoRelay.accept("");
            }
            if (view != null) {
                view.setPhoto(photoUri);
            }
        }
    }

    @NonNull
    @Override
    public Observable<String> observePhoto() {
        return photoRelay;
    }

    /**
     * The permission request code 1 must match the one checked in onRequestPermissionsResult,
     * which resumes with showPhotoSourceOptions once access is granted.
     */
    @Override
    public void onPhotoClicked() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            showPhotoSourceOptions();
        } else {
            UiServices.from(context).getActivityService().supportRequestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * Clearing the recorded camera URI makes prepareImage copy the picked image to
     * photos/photo.jpeg rather than to a path left by an earlier capture.
     */
    public void openGallery() {
        dataSource.getPhotoUris().clear();
        startActivityForResult(GalleryUtils.createPickIntent(), REQUEST_GALLERY_IMAGE);
    }

    public void openCamera() {
        dataSource.getPhotoUris().clear();
        final File photosFolder = new File(context.getFilesDir(), "photos");
        // mkdirs returns false when the folder already exists, so the folder is removed first,
        // which also drops files from earlier edits. If it cannot be removed or recreated, a
        // storage error is shown.
        org.apache.commons.io.FileUtils.deleteQuietly(photosFolder);
        if (!photosFolder.mkdirs()) {
            if (view != null) {
                Logger.log("PhotoEditor", "Unable to create photos folder");
                view.showError(R.string.photo_editor_error_storage);
            }
        } else {
            final File imageFile = new File(photosFolder, "photo.jpeg");
            // The capture activity writes to this FileProvider URI. Recording it lets
            // resolveCameraUri fall back to it when the result intent has no data, and lets
            // prepareImage pass it through without copying.
            final Uri uri = FileProvider.getUriForFile(context, "com.allenex.powernestle.mercurydevelios", imageFile);
            dataSource.getPhotoUris().setCameraPhotoUri(uri);
            final Intent captureIntent = CameraIntents.createCaptureIntent(uri, dataSource.getCameraOptions());
            startActivityForResult(captureIntent, REQUEST_CAMERA_CAPTURE);
        }
    }

    /**
     * Runs dataSource.logout() on the io scheduler and handles the outcome on the main thread; the
     * subscription is kept in disposables. On completion the photo is reset to none. On failure a
     * network or generic API error is shown and photoUri is left unchanged.
     */
    public void removePhoto() {
        disposables.add(dataSource.logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    dataSource.getPhotoUris().clear();
                    // Clears photoUri and emits "" to observePhoto subscribers.
                    restorePhoto(null);
                }, throwable -> {
                    if (view != null) {
                        if (throwable instanceof NetworkException) {
                            view.showError(R.string.error_network);
                        } else {
                            view.showError(R.string.error_api);
                        }
                    }
                }));
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        if (requestCode == 1) {
            // An empty grantResults array, as when the request is interrupted, is treated as a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showPhotoSourceOptions();
            } else if (view != null) {
                view.showError(R.string.photo_editor_error_permission);
            }
        }
    }

    /**
     * A source is opened directly only when it is the single available action; otherwise every
     * available action goes into a bottom sheet. For example, camera and gallery with no current
     * photo give two items, while camera alone with a current photo gives Camera and Remove.
     */
    private void showPhotoSourceOptions() {
        final boolean hasCamera = CameraIntents.isCameraAvailable(context);
        final boolean hasGallery = GalleryUtils.isAvailable(context);

        final boolean hasPhoto = photoUri != null;
        if (!hasCamera && !hasGallery && !hasPhoto) {
            if (view != null) {
                view.showError(R.string.photo_editor_error_no_actions);
            }
        } else if (hasCamera && !hasGallery && !hasPhoto) {
            openCamera();
        } else if (hasGallery && !hasCamera && !hasPhoto) {
            openGallery();
        } else {
            final BottomSheet.Builder builder = new BottomSheet.Builder();
            if (hasCamera) {
                builder.addItem(PhotoEditor.PhotoSource.CAMERA.title, 0, this::openCamera);
            }
            if (hasGallery) {
                builder.addItem(PhotoEditor.PhotoSource.GALLERY.title, 0, this::openGallery);
            }
            if (hasPhoto) {
                builder.addItem(PhotoEditor.PhotoSource.REMOVE.title, 0, this::removePhoto);
            }
            if (view != null) {
                view.showBottomSheet(builder);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results other than RESULT_OK, such as a cancelled picker or crop, are ignored and leave
        // the recorded URIs as they are.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_GALLERY_IMAGE : {
                    // A gallery result without an intent gives a null URI, which prepareImage
                    // rejects, so startCrop shows the crop error.
                    startCrop(resolveGalleryUri(data));
                    break;
                }
                case REQUEST_CAMERA_CAPTURE: {
                    startCrop(resolveCameraUri(data));
                    break;
                }
                case REQUEST_CROP_PHOTO: {
                    final Uri uri = resolveCropUri(data);
                    // resolveCropUri falls back to the URI recorded by startCrop, so this is null
                    // only when neither exists. A null value then clears all URIs and reports a
                    // crop failure.
                    dataSource.getPhotoUris().setCroppedPhotoUri(uri);
                    if (uri != null) {
                        // The cropped file is reused, so its cached image is outdated
                        Picasso.get().invalidate(uri);
                        if (view != null) {
                            view.setPhoto(uri);
                        }
                        // The cropped image is previewed at once; uploadPhoto changes photoUri
                        // only if the upload succeeds.
                        uploadPhoto(uri);
                    } else {
                        dataSource.getPhotoUris().clear();
                        if (view != null) {
                            view.showError(R.string.photo_editor_error_crop);
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Produces a URI the crop activity can read. The input must be non-null and of a supported
     * MIME type. The recorded camera URI passes through unchanged. Any other content or file URI
     * is copied, lazily on subscription, into the file named by the camera URI's path or else
     * photos/photo.jpeg, and a FileProvider URI for the copy is returned. Other schemes, or a
     * content URI the resolver cannot open, fail the Single.
     */
    private Single<Uri> prepareImage(@Nullable Uri uri) {
        if (uri != null && isSupportedImage(uri)) {
            if (Objects.equals(uri, dataSource.getPhotoUris().getCameraPhotoUri())) {
                return Single.just(uri);
            }

            return Single.fromCallable(() -> {
                final File imageFile;
                if (dataSource.getPhotoUris().getCameraPhotoUri() != null) {
                    imageFile = new File(dataSource.getPhotoUris().getCameraPhotoUri().getPath());
                } else {
                    final File photosFolder = new File(context.getFilesDir(), "photos");
                    // Unlike openCamera, an existing folder is reused here; it is created only
                    // when missing.
                    if (!photosFolder.exists() && !photosFolder.mkdirs()) {
                        throw new IOException("Unable to create photos folder");
                    }
                    imageFile = new File(photosFolder, "photo.jpeg");
                }
                if (Objects.equals(uri.getScheme(), "content")) {
                    try (final InputStream is = context.getContentResolver().openInputStream(uri)) {
                        if (is == null) {
                            throw new FileNotFoundException();
                        }
                        org.apache.commons.io.FileUtils.copyInputStreamToFile(is, imageFile);
                    }
                } else if (Objects.equals(uri.getScheme(), "file")) {
                    org.apache.commons.io.FileUtils.copyFile(new File(uri.getPath()), imageFile);
                } else {
                    throw new Exception("Image not supported");
                }
                return FileProvider.getUriForFile(context, "com.allenex.powernestle.mercurydevelios", imageFile);
            });
        }
        return Single.error(new Exception("Image not supported"));
    }

    /**
     * Prepares the image on the io scheduler, then works on the main thread. It deletes any
     * earlier cropped_photo.jpeg before reusing that name and launches the crop activity with
     * source as input and the cropped file's URI as output. If preparation fails, the recorded
     * URIs are cleared and the crop error is shown.
     */
    private void startCrop(final Uri uri) {
        prepareImage(uri)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(source -> {
                    final Intent cropIntent;
                    final File croppedPhotoFile;
                    final File photosFolder = new File(context.getFilesDir(), "photos");
                    if (!photosFolder.exists() && !photosFolder.mkdirs()) {
                        Logger.log("PhotoEditor", "Unable to create photos folder");
                        dataSource.getPhotoUris().clear();
                        if (view != null) {
                            view.showError(R.string.photo_editor_error_storage);
                            return;
                        }
                    }
                    croppedPhotoFile = new File(photosFolder, "cropped_photo.jpeg");
                    org.apache.commons.io.FileUtils.deleteQuietly(croppedPhotoFile);
                    final Uri croppedPhotoUri = FileProvider.getUriForFile(context, "com.allenex.powernestle.mercurydevelios", croppedPhotoFile);

                    cropIntent = CropIntents.createCropIntent(source, croppedPhotoUri, dataSource.getCropOptions());
                    // Recorded before launching, so that resolveCropUri can fall back to it and
                    // restorePhoto shows it.
                    dataSource.getPhotoUris().setCroppedPhotoUri(croppedPhotoUri);

                    startActivityForResult(cropIntent, REQUEST_CROP_PHOTO);
                }, error -> {
                    Logger.log("PhotoEditor", "Unable to crop photo", error);
                    dataSource.getPhotoUris().clear();
                    if (view != null) {
                        view.showError(R.string.photo_editor_error_crop);
                    }
                });
    }

    /**
     * Launches through the activity service obtained from context, so the presenter never holds an
     * Activity itself.
     */
    private void startActivityForResult(final Intent intent, final int requestCode) {
        UiServices.from(context).getActivityService().startActivityForResult(intent, requestCode);
    }

    /**
     * Prefers a URI returned in the result intent; otherwise uses the URI the capture was told to
     * write to.
     */
    private Uri resolveCameraUri(@Nullable final Intent intent) {
        return intent != null && intent.getData() != null
                ? intent.getData()
                : dataSource.getPhotoUris().getCameraPhotoUri();
    }

    /**
     * Unlike the camera and crop resolvers, there is no fallback, so a missing intent yields null.
     */
    private Uri resolveGalleryUri(@Nullable final Intent intent) {
        return intent != null
                ? intent.getData()
                : null;
    }

    private Uri resolveCropUri(@Nullable final Intent intent) {
        return intent != null && intent.getData() != null
                ? intent.getData()
                : dataSource.getPhotoUris().getCroppedPhotoUri();
    }

    /**
     * A null or unlisted type such as image/gif returns false, since equals is called on the
     * listed type and never on mimeType.
     */
    private boolean isSupportedImage(@Nullable final Uri uri) {
        final String mimeType = FileUtils.getMimeType(context, uri);
        for (final String supportedMimeType : IMAGE_MIME_TYPES) {
            if (supportedMimeType.equals(mimeType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uploads through dataSource.cacheImage on the io scheduler. On success the returned URL
     * becomes photoUri and is emitted, and the recorded URIs are cleared so restorePhoto stops
     * preferring the cropped file. On failure the URIs are cleared, and the view is set back to
     * the previous photoUri, undoing the cropped preview, before the error is shown.
     */
    private void uploadPhoto(@Nullable final Uri uri) {
        dataSource.cacheImage(uri)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(photoUrl -> {
                    this.photoUri = Uri.parse(photoUrl);
                    dataSource.getPhotoUris().clear();
                    photoRelay.accept(photoUrl);
                }, error -> {
                    dataSource.getPhotoUris().clear();
                    if (view != null) {
                        view.setPhoto(photoUri);
                        if (error instanceof NetworkException) {
                            view.showError(R.string.error_network);
                        } else {
                            view.showError(R.string.error_api);
                        }
                    }
                });
    }
}
