/*
 * Shows the profile photo with a caption that reads as add or change, and forwards taps on its
 * foreground layer to the presenter, which must be set first. setPhoto loads the image with
 * Picasso and keeps the current picture as the placeholder. The view also shows presenter-built
 * bottom sheets, at most one at a time, and simple error dialogs.
 */
package com.allenex.eventicious.ui.profile.photo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.allenex.eventicious.util.DialogListeners;
import com.allenex.eventicious.ui.common.widget.BottomSheet;
import com.allenex.eventicious.ui.common.widget.ImageView;
import com.allenex.eventicious.ui.profile.photo.PhotoEditor.PhotoEditorPresenter;
import com.allenex.eventicious.ui.profile.photo.PhotoEditor.PhotoEditorViewContract;
import com.allenex.powernestle.mercurydevelios.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class PhotoEditorView extends ConstraintLayout implements PhotoEditorViewContract {

    private final ImageView imageView;
    private final TextView titleView;

    private PhotoEditorPresenter presenter;
    private Dialog bottomSheet;

    public PhotoEditorView(Context context) {
        this(context, null);
    }

    public PhotoEditorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoEditorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Full width, with height taken from the content; set in code so the view does not depend
        // on its parent for layout params.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        inflate(context, R.layout.v_profile_photo, this);

        imageView = findViewById(R.id.profile_photo_image);
        titleView = findViewById(R.id.profile_photo_button);

        final View tapListener = findViewById(R.id.profile_photo_foreground);
        tapListener.setOnClickListener(v -> onViewClicked());
    }

    public void setPresenter(PhotoEditorPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dismissing on detach keeps the dialog from outliving the window it belongs to.
        if (bottomSheet != null) {
            bottomSheet.dismiss();
            bottomSheet = null;
        }
    }

    @Override
    public void setPhoto(Uri uri) {
        final Picasso picasso = Picasso.get();
        // Cancels any pending load into this image so an earlier, slower request cannot overwrite
        // the new one.
        picasso.cancelRequest(imageView);
        final RequestCreator creator = uri != null
                ? picasso.load(uri)
                : picasso.load(R.drawable.avatar);

        // Using the current picture as the placeholder avoids a flash of the default avatar while
        // the new image loads; the avatar is used only when nothing is showing yet.
        Drawable actualAvatar = imageView.getDrawable();
        if (actualAvatar == null) {
            //noinspection ConstantConditions
            actualAvatar = ContextCompat.getDrawable(getContext(), R.drawable.avatar);
        }
        //noinspection ConstantConditions
        creator.fit()
                .centerCrop()
                .noFade()
                .placeholder(actualAvatar)
                .error(R.drawable.avatar)
                .into((android.widget.ImageView) imageView);

        titleView.setText(uri != null
                ? R.string.profile_change_photo
                : R.string.profile_add_photo);
    }

    @Override
    public void showBottomSheet(BottomSheet.Builder builder) {
        // Dismisses the sheet currently held before replacing it, so at most one stays open.
        if (bottomSheet != null) {
            bottomSheet.dismiss();
        }
        bottomSheet = builder.create(getContext());
    }

    @Override
    public void showError(int message) {
        new AlertDialog.Builder(getContext())
                .setMessage(message)
                .setPositiveButton(R.string.common_ok, DialogListeners.getEmptyListener())
                .show();
    }

    public void onViewClicked() {
        presenter.onPhotoClicked();
    }
}
