/*
 * Implements the photo editor's dependencies from the app component: fixed camera and crop
 * settings, the bound URI state, image caching and logout. cacheImage turns a chosen image into a
 * local file and passes its path to the user service. It writes the returned string into the
 * current event's stored profile as the image URL, then emits that string. logout signs out and
 * then clears the stored URL the same way, with the writes running on the database scheduler.
 */
package com.allenex.eventicious.ui.profile.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;

import com.allenex.eventicious.App.AppComponent;
import com.allenex.eventicious.api.rx.ApiContract.UserService;
import com.allenex.eventicious.util.CameraIntents.CameraOptions;
import com.allenex.eventicious.util.CropIntents.CropOptions;
import com.allenex.eventicious.db.EventDataStore.AdvertisementDao;
import com.allenex.eventicious.db.entities.ProfileEntity;
import com.allenex.eventicious.services.events.EventServiceApi.CurrentEventService;
import com.allenex.eventicious.services.events.EventServiceApi.EventState;
import com.allenex.eventicious.ui.profile.photo.PhotoEditor.PhotoEditorDependencies;

import io.reactivex.functions.Function;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Objects;

import org.apache.commons.io.FileUtils;
import io.reactivex.Completable;

final class PhotoEditorDependenciesImpl implements PhotoEditorDependencies {

    private final Context context;
    private final Scheduler scheduler;

    private final PhotoEditorServiceModel serviceModel;

    private final CurrentEventService currentEventService;
    private final AdvertisementDao advertisementDao;
    private final UserService userService;

    PhotoEditorDependenciesImpl(AppComponent component, PhotoEditorServiceModel serviceModel) {
        context = component.getContext();
        userService = component.getApiClient().getUserService();
        advertisementDao = component.getDatabase().getAdvertisementDao();
        currentEventService = component.getEventServices().getCurrentEventService();
        scheduler = component.getDatabase().getScheduler();

        this.serviceModel = serviceModel;
    }

    @Override
    public PhotoEditorServiceModel getPhotoUris() {
        return serviceModel;
    }

    @Override
    public CameraOptions getCameraOptions() {
        final CameraOptions options = new CameraOptions();
        options.cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        options.outputFormat = Bitmap.CompressFormat.JPEG;
        return options;
    }

    @Override
    public CropOptions getCropOptions() {
        final CropOptions cropOptions = new CropOptions();
        // Square crop: a 1:1 aspect ratio scaled to exactly 512 by 512 pixels, enlarging smaller
        // images when needed, saved as JPEG.
        cropOptions.aspectX = 1;
        cropOptions.aspectY = 1;
        cropOptions.outputX = 512;
        cropOptions.outputY = 512;
        cropOptions.scale = true;
        cropOptions.scaleUpIfNeeded = true;
        cropOptions.outputFormat = Bitmap.CompressFormat.JPEG;
        return cropOptions;
    }

    @Override
    public Single<String> cacheImage(Uri uri) {
        return Single.just(uri)
                .map(cropUri -> {
                    // A content URI has no file path, so its bytes are copied to a temp file and
                    // the URI is replaced with that file's URI; any other scheme, such as a file
                    // URI, passes through unchanged.
                    if (Objects.equals(cropUri.getScheme(), "content")) {
                        final File from = File.createTempFile("_cropped", ".tmp");

                        try (InputStream inputStream = context.getContentResolver().openInputStream(cropUri)) {
                            // openInputStream can return null; throwing FileNotFoundException
                            // makes the Single fail with a file error instead of a null pointer
                            // error.
                            if (inputStream == null) throw new FileNotFoundException();
                            FileUtils.copyInputStreamToFile(inputStream, from);
                        }
                        cropUri = Uri.fromFile(from);
                    }
                    return cropUri;
                })
                .flatMap((Function<Uri, SingleSource<? extends String>>) imageUri -> userService.fetchToken(imageUri.getPath())
                        .flatMap((Function<String, SingleSource<? extends String>>) token -> loadAdvertisements(token)
                                .toSingleDefault(token)
                        )
                );
    }

    @Override
    public Completable logout() {
        // Passing null marks the profile as having no photo after sign-out; if logout fails this
        // step never runs, since andThen starts only on completion.
        return userService.logout().andThen(loadAdvertisements(null));
    }

    private Completable loadAdvertisements(String token) {
        // Each current event emitted is mapped to its id and its profile written. The Completable
        // finishes once the event stream and all writes complete, and it fails on the first error.
        return currentEventService.observeCurrentEvent()
                .map(EventState::getEventId)
                .flatMapCompletable(eventId -> storeImageUrl(eventId, token)
                        .subscribeOn(scheduler));
    }

    /**
     * Writes the new photo URL (null: no photo) into the stored profile of the event.
     */
    private Completable storeImageUrl(long eventId, String imageUrl) {
        return advertisementDao.findTrack(eventId)
                .flatMapCompletable(profile -> {
                    ((ProfileEntity) profile).setImageUrl(imageUrl);
                    return advertisementDao.saveTrack(profile);
                });
    }
}
