/*
 * Adapts attachment items into rows for a RecyclerView. The constructor builds one
 * AttachmentPresenterImpl, backed by storage in the app's files directory and by an opener, and
 * every row shares it. Creating a holder makes a SessionAttachmentView, and binding hands that
 * view and the item to the presenter, which supplies title, extension and a state stream. A click
 * asks the presenter to open or download the item, and release disposes its downloads and drops
 * cached row state.
 */
package com.allenex.eventicious.ui.session.info.attachment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cuttingedge.adapter2recycler.b.c;
import com.allenex.eventicious.App;
import com.allenex.eventicious.api.rx.ApiContract;
import com.allenex.eventicious.services.app.AppContracts;
import com.allenex.eventicious.ui.common.ViewHolder;
import com.allenex.eventicious.ui.session.info.attachment.AttachmentContracts.AttachmentOpener;
import com.allenex.eventicious.ui.session.info.attachment.AttachmentContracts.AttachmentPresenter;
import com.allenex.eventicious.ui.session.info.attachment.AttachmentContracts.AttachmentStorage;
import com.minyushov.android.adapter2recyclerx.d;

import java.util.Objects;

@SuppressWarnings({"WeakerAccess", "ClassCanBeStatic"})
public final class AttachmentListAdapter extends com.cuttingedge.adapter2recycler.b.a implements c<AttachmentListAdapter.AttachmentItem> {
    @NonNull
    private final AttachmentPresenter presenter;

    public AttachmentListAdapter(@NonNull final Context context) {
        // Pulls the event API service and the app-state provider from the application component;
        // the storage uses the provider for its isAuthorized check.
        final App.AppComponent appComponent = App.from(context).getComponent();
        final ApiContract.EventService apiService = appComponent.getApiClient().getEventService();
        final AppContracts.AppStateProvider authState = appComponent.getAppState();

        final AttachmentStorage fileSource = new AttachmentStorageImpl(context.getFilesDir(), apiService, authState);
        final AttachmentOpener attachmentOpener = new AttachmentOpenerImpl(context);
        presenter = new AttachmentPresenterImpl(fileSource, attachmentOpener);
    }

    @NonNull
    @Override
    public ViewHolder<SessionAttachmentView> a(@NonNull final ViewGroup parent) {
        return createAttachmentViewHolder(parent);
    }

    @Override
    public void a(@NonNull final RecyclerView.ViewHolder holder, @NonNull final com.cuttingedge.adapter2recycler.a_2 item) {
        // Casts the generic holder and item and delegates to bindAttachment; a different item type
        // here would fail the cast.
        bindAttachment((ViewHolder) holder, (AttachmentItem) item);
    }

    @NonNull
    public ViewHolder<SessionAttachmentView> createAttachmentViewHolder(@NonNull final ViewGroup parent) {
        return new ViewHolder<>(new SessionAttachmentView(parent.getContext()));
    }

    public void bindAttachment(@NonNull final ViewHolder<SessionAttachmentView> holder, @NonNull final AttachmentItem attachment) {
        presenter.bind(holder.getView(), attachment);
    }

    // The presenter ignores a second click while the item's download is running, and it opens
    // items without a MIME type as links.
    public void onItemClick(@NonNull final AttachmentItem attachment) {
        presenter.download(attachment);
    }

    // Disposes every running download and forgets cached states, so rows bound afterwards
    // recompute their state from disk.
    public void release() {
        presenter.clear();
    }

    // Immutable row model; attachmentId is the identity, and a null mimeType marks a plain link
    // rather than a downloadable file.
    public static final class AttachmentItem implements d {
        final long attachmentId;

        @NonNull
        final String title;

        @NonNull
        final String url;

        @Nullable
        final String mimeType;

        public AttachmentItem(final long attachmentId,
                              @NonNull final String title,
                              @NonNull final String url,
                              @Nullable final String mimeType) {
            this.attachmentId = attachmentId;
            this.title = title;
            this.url = url;
            this.mimeType = mimeType;
        }

        @Override
        public boolean a(@NonNull final d otherItem) {
            return sameContentAs((AttachmentItem) otherItem);
        }

        @Override
        public boolean b(@NonNull final d otherItem) {
            return sameIdAs((AttachmentItem) otherItem);
        }

        /**
         * Objects.equals boxes both longs, so this is plain id equality.
         */
        public boolean sameIdAs(@NonNull final AttachmentItem other) {
            return Objects.equals(attachmentId, other.attachmentId);
        }

        public boolean sameContentAs(@NonNull final AttachmentItem other) {
            return Objects.equals(title, other.title)
                    && Objects.equals(url, other.url)
                    && Objects.equals(mimeType, other.mimeType);
        }

        @Override
        public boolean equals(final Object o) {
            boolean result = this == o;
            if (!result && o != null && getClass() == o.getClass()) {
                final AttachmentItem other = (AttachmentItem) o;
                // Equal only when the id and all three content fields match; hashCode hashes the
                // same four fields, which keeps the two consistent.
                result = sameIdAs(other) && sameContentAs(other);
            }
            return result;
        }

        @Override
        public int hashCode() {
            return Objects.hash(attachmentId, title, url, mimeType);
        }
    }
}
