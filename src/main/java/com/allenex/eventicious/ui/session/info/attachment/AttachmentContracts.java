/*
 * Contracts that split one attachment row into four parts: a passive view, a presenter that owns
 * per-attachment state and downloads, a storage that finds local copies and streams download
 * progress, and an opener that shows a file or a link. The presenter pushes AttachmentViewState
 * values to the view through an observable.
 */
package com.allenex.eventicious.ui.session.info.attachment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;

import com.allenex.eventicious.ui.session.info.attachment.AttachmentListAdapter.AttachmentItem;

import io.reactivex.Observable;

import java.io.File;

interface AttachmentContracts {
    @UiThread
    interface AttachmentView {
        void setTitle(@Nullable CharSequence title);

        void setExtension(@Nullable CharSequence extension);

        void setStateObservable(@NonNull Observable<AttachmentViewState> state);

        class AttachmentViewState {
            /**
             * -1 means no icon: SessionAttachmentView then hides the button and ignores the tint.
             */
            int iconRes = -1;
            int iconTintRes = -1;
            boolean progressVisible;
            boolean indeterminate;
            /**
             * Fraction that the view multiplies by its progress bar maximum, so 0.5 on a max of
             * 100 shows 50.
             */
            float progress;
        }
    }

    @UiThread
    interface AttachmentPresenter {
        void bind(@NonNull AttachmentView view, @NonNull AttachmentItem attachment);

        void clear();

        void download(@NonNull AttachmentItem attachment);
    }

    interface AttachmentStorage {
        @Nullable
        File getFile(@NonNull AttachmentItem attachment);

        @NonNull
        Observable<Float> observeDownload(@NonNull AttachmentItem attachment);

        boolean isAuthorized();
    }

    @UiThread
    interface AttachmentOpener {

        void openFile(@NonNull AttachmentItem attachment, @NonNull File file);

        void openLink(@NonNull AttachmentItem attachment);
    }
}
