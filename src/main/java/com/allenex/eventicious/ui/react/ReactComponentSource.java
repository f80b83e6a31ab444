/*
 * Turns a component description into a ReactLaunchSpec for the presenter. load waits for a current
 * event id, then either downloads and unpacks a zipped bundle and points at it, or passes a link
 * through as the bundle location. On both paths the props map is converted into a Bundle. getUrl
 * supplies the screen title, and isZipped is fixed to true, so the presenter always starts loading
 * during attach.
 */
package com.allenex.eventicious.ui.react;

import android.content.Context;

import com.allenex.eventicious.api.events.components.ReactNativeComponent;
import com.allenex.eventicious.api.rx.ApiContract;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.services.events.EventZipContent;
import com.allenex.eventicious.services.assets.ZipExtractor;
import com.allenex.eventicious.h.BundleUtils;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.io.File;
import java.util.Map;

final class ReactComponentSource implements ReactContract.ReactModel {

    private final Context context;
    private final EventServiceApi.CurrentEventService bundleStore;
    private final ApiContract.EventService componentApi;
    private final String componentName;
    private final ReactNativeComponent.Type type;
    /**
     * For ZIP components this names the archive to download and unpack; for LINK components it is
     * used directly as the bundle location in the launch spec.
     */
    private final String bundleId;
    private final String entryPoint;
    private final Map<String, Object> props;

    ReactComponentSource(Context context,
            EventServiceApi.CurrentEventService bundleStore,
            ApiContract.EventService componentApi,
            String componentName,
            ReactNativeComponent.Type type,
            String bundleId,
            String entryPoint,
            Map<String, Object> props) {
        this.context = context;
        this.bundleStore = bundleStore;
        this.componentApi = componentApi;
        this.componentName = componentName;
        this.type = type;
        this.bundleId = bundleId;
        this.entryPoint = entryPoint;
        this.props = props;
    }

    @Override
    public Single<ReactLaunchSpec> load() {
        // The event id -1 is filtered out, and toSingle then fails the Single with
        // NoSuchElementException, so nothing is downloaded when there is no current event.
        return bundleStore.observeCurrentEvent()
                .map(EventServiceApi.EventState::getEventId)
                .filter(eventId -> eventId != -1L)
                .toSingle()
                .flatMap(eventId -> {
                    final Single<ReactLaunchSpec> loader;
                    switch (type) {
                        case ZIP:
                            // Waits for the download stream to finish and keeps only its last
                            // progress value, defaulting to 1f if none was emitted; that value is
                            // not used afterwards.
                            loader = EventZipContent.downloadContent(context, componentApi, eventId, bundleId)
                                    .distinctUntilChanged()
                                    .last(1f)
                                    .flatMap(progress -> {
                                        final EventZipContent.ZipContentVersion zipVersion = EventZipContent
                                                .createVersion(context, eventId, bundleId);
                                        final File uncompressedFolder = zipVersion.getUnpackedDir(context);
                                        final File indexBundle = new File(uncompressedFolder, "index.bundle");
                                        final String indexPath = indexBundle.getAbsolutePath();
                                        final Single<ReactLaunchSpec> loader1;
                                        // An index.bundle already in the unpacked folder means
                                        // this version was extracted before, so extraction is
                                        // skipped and only older versions are deleted.
                                        if (uncompressedFolder.exists() && indexBundle.exists()) {
                                            EventZipContent.removeOldVersions(context, zipVersion);
                                            loader1 = Single.just(
                                                    new ReactLaunchSpec(type, indexPath, entryPoint, BundleUtils.toBundle(props)));
                                        } else {
                                            // Old versions are removed, and the spec is emitted,
                                            // only after extraction completes; a failed extraction
                                            // fails the Single and leaves the old versions in
                                            // place.
                                            loader1 = ZipExtractor.extractZip(
                                                    EventZipContent.openContent(context, zipVersion), uncompressedFolder)
                                                    .andThen(Completable.fromAction(() -> EventZipContent.removeOldVersions(context, zipVersion)))
                                                    .toSingleDefault(new ReactLaunchSpec(type, indexPath, entryPoint, BundleUtils.toBundle(props)));
                                        }
                                        return loader1;
                                    });
                            break;
                        case LINK:
                            // A link needs no download; bundleId itself becomes the spec's bundle
                            // location.
                            loader = Single.just(
                                    new ReactLaunchSpec(type, bundleId, entryPoint, BundleUtils.toBundle(props)));
                            break;
                        default:
                            loader = Single.error(new IllegalArgumentException("Unsupported ReactNativeComponent type: " + type));
                            break;
                    }
                    return loader;
                });
    }

    @Override
    public String getUrl() {
        return componentName;
    }

    @Override
    public boolean isZipped() {
        // Always true, which makes ReactPresenter load during attach and ignore onOverlayGranted.
        return true;
    }
}
