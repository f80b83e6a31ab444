/*
 * Drives attachment rows. For each attachment id it keeps a BehaviorRelay of view states that
 * outlives individual views, so a recycled or rebound view replays the latest state. download
 * opens a link, opens an existing local file, or starts a download on a shared thread pool; its
 * progress, error and completion become states on the main thread. Running downloads sit in a map
 * guarded by the presenter's lock. activeId remembers the latest started download, so only that
 * one opens itself on completion.
 */
package com.allenex.eventicious.ui.session.info.attachment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.jakewharton.rxrelay2.Relay;
import com.allenex.eventicious.ui.session.info.attachment.AttachmentContracts.AttachmentOpener;
import com.allenex.eventicious.ui.session.info.attachment.AttachmentContracts.AttachmentPresenter;
import com.allenex.eventicious.ui.session.info.attachment.AttachmentContracts.AttachmentStorage;
import com.allenex.eventicious.ui.session.info.attachment.AttachmentContracts.AttachmentView;
import com.allenex.eventicious.ui.session.info.attachment.AttachmentContracts.AttachmentView.AttachmentViewState;
import com.allenex.eventicious.ui.session.info.attachment.AttachmentListAdapter.AttachmentItem;
import com.allenex.powernestle.mercurydevelios.R;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.Executors;

final class AttachmentPresenterImpl implements AttachmentPresenter {
    /**
     * Static, so every presenter shares one cached pool for subscribing to the storage's download
     * stream.
     */
    private static final Scheduler ioScheduler = Schedulers.from(Executors.newCachedThreadPool());

    @NonNull
    private final AttachmentStorage fileSource;

    @NonNull
    private final AttachmentOpener opener;

    /**
     * Running download subscriptions keyed by attachment id; doFinally removes an entry when its
     * download ends or is disposed.
     */
    @NonNull
    private final LongSparseArray<Disposable> downloads = new LongSparseArray<>();

    @NonNull
    private final LongSparseArray<Relay<AttachmentViewState>> stateRelays = new LongSparseArray<>();

    private long activeId = 0;

    AttachmentPresenterImpl(@NonNull final AttachmentStorage fileSource, @NonNull final AttachmentOpener opener) {
        this.fileSource = fileSource;
        this.opener = opener;
    }

    @Override
    public void bind(@NonNull final AttachmentView view, @NonNull final AttachmentItem attachment) {
        view.setTitle(attachment.title);

        // The extension badge comes from the URL, and only for items that have a MIME type; links
        // show none.
        if (!TextUtils.isEmpty(attachment.mimeType)) {
            view.setExtension(extractExtension(attachment.url));
        } else {
            view.setExtension(null);
        }

        // Reusing an existing relay keeps in-progress or error states when a row is rebound; a new
        // relay starts from the state computed from disk.
        Relay<AttachmentViewState> stateRelay = stateRelays.get(attachment.attachmentId);
        if (stateRelay == null) {
            stateRelay = com.jakewharton.rxrelay2.BehaviorRelay.createDefault(stateFor(attachment));
            stateRelays.put(attachment.attachmentId, stateRelay);
        }

        view.setStateObservable(stateRelay);
    }

    @Override
    public void clear() {
        // Dropped first, so callbacks of downloads still in flight find no relay and emit nothing.
        stateRelays.clear();

        synchronized (this) {
            // Disposing runs each download's doFinally, which removes its entry under the same
            // reentrant lock; walking from the end keeps the lower indices valid.
            for (int i = downloads.size() - 1; i >= 0; i--) {
                downloads.valueAt(i).dispose();
            }

            downloads.clear();
        }
    }

    @Override
    public void download(@NonNull final AttachmentItem attachment) {
        // A null MIME type means a link, so nothing is downloaded.
        if (attachment.mimeType == null) {
            opener.openLink(attachment);
        } else {
            synchronized (this) {
                final Disposable d = downloads.get(attachment.attachmentId);
                // A live subscription means this attachment is already downloading, so a repeated
                // click does nothing; a disposed leftover does not block.
                if (d != null && !d.isDisposed()) {
                    return;
                }
            }

            final File file = fileSource.getFile(attachment);

            // Downloads when no local copy exists; the else branch opens an existing file straight
            // away.
            if (file == null || !file.exists()) {
                final Disposable disposable = fileSource
                        .observeDownload(attachment)
                        .subscribeOn(ioScheduler)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(() -> {
                            synchronized (this) {
                                downloads.remove(attachment.attachmentId);
                            }
                        })
                        .subscribe(progress -> {
                            final Relay<AttachmentViewState> stateRelay = stateRelays.get(attachment.attachmentId);
                            if (stateRelay != null) {
                                // Small progress values are shown as indeterminate
                                if (progress > 0.1) {
                                    // For example, 0.05 shows a spinning bar, and 0.4 shows a
                                    // determinate bar at 40 percent of its maximum.
                                    stateRelay.accept(progressState(progress));
                                } else {
                                    stateRelay.accept(indeterminateState());
                                }
                            }
                        }, error -> {
                            final Relay<AttachmentViewState> stateRelay = stateRelays.get(attachment.attachmentId);
                            if (stateRelay != null) {
                                // The reload icon invites another tap, which passes the duplicate
                                // check because doFinally has already removed the entry.
                                stateRelay.accept(errorState());
                            }
                        }, () -> {
                            final Relay<AttachmentViewState> stateRelay = stateRelays.get(attachment.attachmentId);
                            if (stateRelay != null) {
                                // The ready state carries only defaults, so the row hides both the
                                // button and the progress bar.
                                stateRelay.accept(readyState());
                            }

                            // Resolved again because the download wrote to this path; opening also
                            // needs the storage's isAuthorized, which reads the app-state
                            // foreground flag.
                            final File downloadedFile = fileSource.getFile(attachment);

                            // Only the most recently requested attachment is opened after download
                            if (downloadedFile != null && downloadedFile.exists() && fileSource.isAuthorized() && attachment.attachmentId == activeId) {
                                opener.openFile(attachment, downloadedFile);
                            }
                        });

                synchronized (this) {
                    // Put after subscribe. When download runs on the main thread, as the contract
                    // marks, the terminal callbacks and their doFinally are delivered on the main
                    // thread after this method returns, so the removal cannot come before the put.
                    downloads.put(attachment.attachmentId, disposable);
                    activeId = attachment.attachmentId;
                }
            } else {
                opener.openFile(attachment, file);
            }
        }
    }

    @Nullable
    private static String extractExtension(@Nullable final String link) {
        final String nonNullLink = link != null ? link : "";

        final int dotIndex = nonNullLink.lastIndexOf('.');

        // Only a non-empty suffix of at most 10 characters after the last dot is treated as an extension
        final String extension;
        // With link "a/file.pdf" (length 10, last dot at 6) the checks are 6 > 0, 6 > -1 and 6 <
        // 9, so the result is "PDF"; a leading or trailing dot gives null.
        if (dotIndex > 0 && dotIndex > nonNullLink.length() - 1 - 10 && dotIndex < nonNullLink.length() - 1) {
            extension = nonNullLink.substring(dotIndex + 1).toUpperCase(Locale.US);
        } else {
            extension = null;
        }

        return extension;
    }

    @NonNull
    private AttachmentViewState stateFor(final AttachmentItem item) {
        final AttachmentViewState state;

        // No MIME type gives the empty state, with no icon and no progress.
        if (TextUtils.isEmpty(item.mimeType)) {
            state = emptyState();
        } else {
            final File file = fileSource.getFile(item);

            // An existing local copy shows as ready; otherwise the row offers the download icon.
            state = file != null && file.exists()
                    ? readyState()
                    : downloadState();
        }

        return state;
    }

    @NonNull
    private static AttachmentViewState emptyState() {
        return new AttachmentViewState();
    }

    @NonNull
    private static AttachmentViewState downloadState() {
        final AttachmentViewState state = new AttachmentViewState();
        state.iconRes = R.drawable.icon_download_24;
        state.iconTintRes = R.color.lightish_blue;
        return state;
    }

    @NonNull
    private static AttachmentViewState indeterminateState() {
        final AttachmentViewState state = new AttachmentViewState();
        state.progressVisible = true;
        state.indeterminate = true;
        return state;
    }

    @NonNull
    private static AttachmentViewState progressState(final float progress) {
        final AttachmentViewState state = new AttachmentViewState();
        state.progress = progress;
        state.progressVisible = true;
        return state;
    }

    @NonNull
    private static AttachmentViewState errorState() {
        final AttachmentViewState state = new AttachmentViewState();
        state.iconRes = R.drawable.icon_reload_24;
        state.iconTintRes = R.color.orange_red;
        return state;
    }

    @NonNull
    private static AttachmentViewState readyState() {
        final AttachmentViewState state = new AttachmentViewState();
        return state;
    }
}
