/*
 * Binds photo profile fields to PhotoEditorViews that are built in code and driven by one injected
 * PhotoEditor. A bind attaches the editor to the view and restores the field's stored photo. It
 * then streams each new photo into the field and publishes the field on the changes relay.
 * Unbinding detaches the editor and disposes that stream.
 */
package com.allenex.eventicious.ui.profile.edit.module;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.cuttingedge.adapter2recycler.a_2;
import com.jakewharton.rxrelay2.Relay;
import com.allenex.eventicious.ui.common.adapter.DisposableBase;
import com.allenex.eventicious.ui.profile.edit.field.ProfileField;
import com.allenex.eventicious.ui.profile.photo.PhotoEditor;
import com.allenex.eventicious.ui.profile.photo.PhotoEditorView;

import io.reactivex.functions.Consumer;

final class PhotoModule extends FieldModule {
    private final PhotoEditor photoEditor;
    private final Relay<ProfileField> changes;

    @Override
    protected void bindView(@NonNull final View view, @NonNull final a_2 item) {
        bindPhotoEditorView((PhotoEditorView) view, (PhotoItem) item);
    }

    @Override
    protected void unbindView(@NonNull final View view, @NonNull final a_2 item) {
        unbindPhotoEditorView((PhotoEditorView) view, (PhotoItem) item);
    }

    @NonNull
    @Override
    protected View createView(@NonNull final ViewGroup parent) {
        return createPhotoView(parent);
    }

    PhotoModule(@NonNull final Relay<ProfileField> changes, @NonNull final PhotoEditor photoEditor) {
        this.changes = changes;
        this.photoEditor = photoEditor;
    }

    protected PhotoEditorView createPhotoView(@NonNull final ViewGroup parent) {
        final PhotoEditorView view = new PhotoEditorView(parent.getContext());
        // Every view built here takes its presenter from the same editor instance.
        view.setPresenter(photoEditor.getPresenter());
        view.setFocusableInTouchMode(true);
        view.setClickable(true);

        return view;
    }

    protected void bindPhotoEditorView(@NonNull final PhotoEditorView view, @NonNull final PhotoItem item) {
        photoEditor.attach(view);
        // The restore runs after attach, so the stored value goes to the view that was just
        // attached.
        photoEditor.restorePhoto(item.field.getValue());

        // doOnNext writes the photo into the field before map swaps the emission for the field
        // itself, so relay subscribers see the updated value. The raw cast lets the relay serve as
        // the subscriber.
        item.add(photoEditor.observePhoto()
                .doOnNext(FieldValueConsumer.forField(item.field))
                .map(value -> item.field)
                .subscribe((Consumer) changes));
    }

    protected void unbindPhotoEditorView(@NonNull final PhotoEditorView view, @NonNull final PhotoItem item) {
        super.unbindView(view, item);

        // The editor is detached from this view, and the item's photo subscription is then
        // disposed.
        photoEditor.detach();

        item.clearDisposables();
    }

    static final class PhotoItem extends DisposableBase {
        /**
         * Kept so a bind can both restore the stored photo and write new ones back.
         */
        private final ProfileField field;

        public PhotoItem(@NonNull final ProfileField field) {
            this.field = field;
        }
    }
}
