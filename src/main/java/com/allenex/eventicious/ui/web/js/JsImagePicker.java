/*
 * Lets a page in the WebView ask for an image, takes it from the camera or the gallery, uploads it
 * through the API file service and answers the page through the success, cancel or error callback
 * names it supplied. sendImage moves to the main thread and picks a source, asking through a
 * dialog when both exist; launchCamera or launchGallery records the request in pendingRequest and
 * starts an activity with request code 2000 or 2001. onActivityResult matches those codes, and
 * handleResult copies and uploads the file on an io thread before reporting on the main thread.
 */
package com.allenex.eventicious.ui.web.js;

import com.allenex.eventicious.ui.common.navigation.ViewLifecycleUtil;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.webkit.JavascriptInterface;

import com.allenex.eventicious.App;
import com.allenex.eventicious.api.exception.ApiException;
import com.allenex.eventicious.api.exception.NetworkException;
import com.allenex.eventicious.api.rx.ApiContract;
import com.allenex.eventicious.util.CameraIntents;
import com.allenex.eventicious.util.GalleryUtils;
import com.allenex.eventicious.ui.UiServices;
import com.allenex.eventicious.utils.MimeTypes;
import com.allenex.powernestle.mercurydevelios.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.commons.io.FileUtils;
import io.reactivex.Single;

@SuppressWarnings("unused")
public final class JsImagePicker implements BridgeModule {
    /**
     * Only these exact strings pass isSupportedMime, so any other or unresolved type is rejected
     * with error_image_format_not_supported.
     */
    private static final String[] ALLOWED_MIME_TYPES = {"image/jpeg", "image/png"};

    /**
     * Bound to the main looper because JavaScript interface methods run on a WebView background
     * thread, while dialogs and activity launches need the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final ImagePickerCallback callback;
    private final ApiContract.FileService imageService;

    /**
     * The single request awaiting an activity result or an upload; a newer request replaces it.
     * Set just before an activity starts and cleared once its outcome is reported.
     */
    private PickRequest pendingRequest;

    public JsImagePicker(Context context, ImagePickerCallback callback) {
        this.context = context;
        this.callback = callback;
        this.imageService = App.from(context).getComponent().getApiClient().getFileService();
    }

    @JavascriptInterface
    public void sendImage(String tag, String successCallback, String cancelCallback, String errorCallback) {
        handler.post(() -> {
            final List<Action> actions = new ArrayList<>(3);

            if (CameraIntents.isCameraAvailable(context))
                actions.add(Action.CAMERA);

            if (GalleryUtils.isGalleryAvailable(context))
                actions.add(Action.GALLERY);

            final PickRequest request = new PickRequest(tag, successCallback, cancelCallback, errorCallback);

            // Camera is added before gallery and the dialog items are built in the same order, so
            // the clicked index i maps straight back to actions.get(i). With one source it
            // launches without asking.
            if (actions.isEmpty())
                callback.onError(errorCallback, "error_no_app");
            else if (actions.size() == 1)
                launchAction(actions.get(0), request);
            else {
                final CharSequence[] items = new CharSequence[actions.size()];
                for (int i = 0; i < actions.size(); i++) {
                    items[i] = context.getString(actions.get(i).title);
                }

                new android.support.v7.app.AlertDialog.Builder(context)
                        .setItems(items, (d, i) -> {
                            launchAction(actions.get(i), request);
                            d.dismiss();
                        })
                        .setNegativeButton(R.string.common_cancel, (d, i) -> callback.onCancel(cancelCallback))
                        .setOnCancelListener(dialog -> callback.onCancel(cancelCallback))
                        .show();
            }
        });
    }

    private void launchAction(Action action, PickRequest request) {
        switch (action) {
            case CAMERA:
                launchCamera(request);
                break;
            case GALLERY:
                launchGallery(request);
                break;
            default:
                callback.onCancel(request.cancelCallback);
        }
    }

    private void launchCamera(PickRequest pending) {
        final File path = new File(context.getFilesDir(), "js-image-picker");
        // The folder is deleted and recreated on every capture so no previous photo survives; if
        // it cannot be created the page gets error_fs and nothing is launched.
        FileUtils.deleteQuietly(path);
        if (!path.mkdirs()) {
            callback.onError(pending.errorCallback, "error_fs");
            return;
        }
        // The camera writes into this FileProvider content URI; it is kept in the request because
        // a camera result without data falls back to it.
        final Uri photoUri = FileProvider.getUriForFile(context, "com.allenex.powernestle.mercurydevelios", new File(path, "image-camera.jpeg"));
        final CameraIntents.CameraOptions options = new CameraIntents.CameraOptions();
        options.cameraFacing = 1;
        options.outputFormat = Bitmap.CompressFormat.JPEG;
        pending.photoUri = photoUri;

        try {
            // Set before the activity starts, since the result can only be matched through it;
            // reset when no activity can handle the intent.
            this.pendingRequest = pending;
            UiServices.from(context)
                    .getActivityService()
                    .startActivityForResult(
                            CameraIntents.createCaptureIntent(photoUri, options),
                            2000);
        } catch (ActivityNotFoundException e) {
            callback.onError(pending.errorCallback, "error_no_app");
            this.pendingRequest = null;
        }
    }

    private void launchGallery(PickRequest pending) {
        try {
            this.pendingRequest = pending;
            UiServices.from(context)
                    .getActivityService()
                    .startActivityForResult(
                            GalleryUtils.createPickIntent(),
                            2001);
        } catch (ActivityNotFoundException e) {
            callback.onError(pending.errorCallback, "error_no_app");
            this.pendingRequest = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with other request codes, or arriving when no request is pending, are ignored.
        if (pendingRequest != null && (requestCode == 2000 || requestCode == 2001))
            switch (resultCode) {
                case Activity.RESULT_CANCELED:
                    callback.onCancel(pendingRequest.cancelCallback);
                    pendingRequest = null;
                    break;

                case Activity.RESULT_OK:
                    // On success pendingRequest stays set; handleResult reads it and clears it
                    // once the outcome is reported.
                    switch (requestCode) {
                        case 2000: // Camera
                            handleResult(data != null && data.getData() != null ?
                                    data.getData() : pendingRequest.photoUri
                            );
                            break;
                        case 2001:
                            handleResult(data != null ? data.getData() : null);
                            break;
                        default:
                    }

                    break;

                default:
                    // Any result code other than OK or canceled is reported as error_external.
                    callback.onError(pendingRequest.errorCallback, "error_external");
                    pendingRequest = null;
                    break;
            }
    }

    @SuppressLint("CheckResult")
    private void handleResult(Uri uri) {
        // Captured locally so the asynchronous callbacks answer the page that asked, even if a new
        // request has replaced pendingRequest meanwhile; the field is cleared only if it still
        // holds this request.
        final PickRequest pending = pendingRequest;
        if (pending != null)
            if (uri == null) {
                callback.onError(pending.errorCallback, "error_external");
                pendingRequest = null;
            } else if (!isSupportedMime(uri)) {
                callback.onError(pending.errorCallback, "error_image_format_not_supported");
                pendingRequest = null;
            } else
                copyAndUpload(pending.tag, uri)
                        .map(ImagePickerCallback.ImagePickerResult::new)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(r -> {
                            callback.onSuccess(pending.successCallback, r);
                            if (pendingRequest == pending)
                                pendingRequest = null;
                        }, e -> {
                            // An ApiException with code 500 becomes "error_server_500"; a
                            // NetworkException becomes error_network, an unsupported URI scheme
                            // error_image_format_not_supported, a file failure error_fs, and
                            // anything else error_external.
                            if (e instanceof ApiException)
                                callback.onError(pending.errorCallback, "error_server_" + ((ApiException) e).getCode());
                            else if (e instanceof NetworkException)
                                callback.onError(pending.errorCallback, "error_network");
                            else if (e instanceof UnsupportedOperationException)
                                callback.onError(pending.errorCallback, "error_image_format_not_supported");
                            else if (e instanceof IOException)
                                callback.onError(pending.errorCallback, "error_fs");
                            else
                                callback.onError(pending.errorCallback, "error_external");

                            if (pendingRequest == pending)
                                pendingRequest = null;
                        });
    }

    private Single<String> copyAndUpload(String tag, Uri uri) {
        return Single.fromCallable((Callable<File>) () -> {
            final File photo;

            // A file URI is uploaded in place; a content URI, which includes the camera's
            // FileProvider URI, is first copied to image.jpeg in the private folder, overwriting
            // the previous copy. Any other scheme throws UnsupportedOperationException.
            if (uri.getScheme().equals(ContentResolver.SCHEME_FILE))
                photo = new File(uri.getPath());
            else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
                final File photoFolder = new File(context.getFilesDir(), "js-image-picker");
                // On the gallery path launchCamera never ran, so the folder may not exist yet.
                if (!photoFolder.exists())
                    if (!photoFolder.mkdirs())
                        throw new IOException("Unable to create photos folder");

                photo = new File(photoFolder, "image.jpeg");

                try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
                    if (stream == null)
                        throw new FileNotFoundException();

                    FileUtils.copyInputStreamToFile(stream, photo);
                }
            } else
                throw new UnsupportedOperationException();

            return photo;
        }).flatMap(file -> imageService.uploadFile(tag, file));
    }

    @Override
    public void release() {
        // Drops sendImage posts that have not run yet; an upload already under way is not
        // cancelled here.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public String getName() {
        return "JsImagePicker";
    }

    @Override
    public void onViewAppeared() {
        BridgeLifecycle.onViewAppeared(this);
    }

    @Override
    public void onViewDisappeared() {
        BridgeLifecycle.onViewDisappeared(this);
    }

    @Override
    public void onViewDestroyed() {
        ViewLifecycleUtil.unregister(this);
    }

    private enum Action {
        CAMERA(R.string.photo_editor_take_photo), GALLERY(R.string.photo_editor_choose_photo);

        public final int title;

        Action(int title) {
            this.title = title;
        }
    }

    private static class PickRequest {
        final String tag;
        final String successCallback;
        final String cancelCallback;
        final String errorCallback;
        /**
         * Set only for camera requests, as the fallback output location.
         */
        Uri photoUri;

        private PickRequest(String tag, String successCallback, String cancelCallback, String errorCallback) {
            this.tag = tag;
            this.successCallback = successCallback;
            this.cancelCallback = cancelCallback;
            this.errorCallback = errorCallback;
        }
    }

    private boolean isSupportedMime(Uri uri) {
        // Exact comparison against ALLOWED_MIME_TYPES; a null type never matches.
        final String mime = MimeTypes.getMimeType(context, uri);

        boolean result = false;

        for (final String allowed : ALLOWED_MIME_TYPES)
            if (allowed.equals(mime)) {
                result = true;
                break;
            }

        return result;
    }
}
