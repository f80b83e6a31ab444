/*
 * Maps each attachment to a file in an attachments folder under the given base directory and
 * downloads into it through the event API. getFile serves as both the lookup and the download
 * target, so a file counts as present exactly when the path it returns exists.
 */
package com.allenex.eventicious.ui.session.info.attachment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.webkit.MimeTypeMap;

import com.allenex.eventicious.api.rx.ApiContract;
import com.allenex.eventicious.services.app.AppContracts;
import com.allenex.eventicious.ui.session.info.attachment.AttachmentContracts.AttachmentStorage;
import com.allenex.eventicious.ui.session.info.attachment.AttachmentListAdapter.AttachmentItem;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.File;
import java.io.IOException;

final class AttachmentStorageImpl implements AttachmentStorage {

    @NonNull
    private final File baseDir;

    @NonNull
    private final ApiContract.EventService apiClient;

    @NonNull
    private final AppContracts.AppStateProvider authState;

    AttachmentStorageImpl(@NonNull final File baseDir,
                          @NonNull final ApiContract.EventService apiClient,
                          @NonNull AppContracts.AppStateProvider authState) {
        this.baseDir = baseDir;
        this.apiClient = apiClient;
        this.authState = authState;
    }

    @Nullable
    @Override
    public File getFile(@NonNull final AttachmentItem attachment) {
        try {
            // Creates the folder on first use; failing to create it, like any IOException here,
            // yields null.
            final File attachmentsDir = new File(baseDir, "attachments");
            if (!attachmentsDir.exists() && !attachmentsDir.mkdirs())
                throw new IOException("Failed to create attachments dir");

            final File file = new File(attachmentsDir, fileName(attachment));
            final String attachmentsPath = attachmentsDir.getCanonicalPath() + File.separator;
            // Canonical paths resolve ".." segments, so a title such as "../x" lands outside the
            // folder and yields null instead of a path.
            if (!file.getCanonicalPath().startsWith(attachmentsPath))
                throw new IOException("Attachment file is outside attachments dir");

            return file;
        } catch (IOException ignored) {
            return null;
        }
    }

    @NonNull
    @Override
    public Observable<Float> observeDownload(@NonNull final AttachmentItem attachment) {
        // getFile runs inside the Single, so folder creation happens on whichever scheduler
        // subscribes, which in the presenter is its I/O pool.
        return Single
                .fromCallable(() -> getFile(attachment))
                .flatMapObservable(file -> apiClient.downloadWithProgress(attachment.url, file.getAbsolutePath()));
    }

    @Override
    public boolean isAuthorized() {
        return authState.isForeground();
    }

    @NonNull
    private static String fileName(@NonNull final AttachmentItem attachment) {
        final String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(attachment.mimeType);

        // Title "Slides" with type "application/pdf" gives "Slides.pdf"; an unmapped type yields
        // null, which %s prints as the text null.
        return String.format("%s.%s", attachment.title, extension);
    }
}
