/*
 * Row view for one attachment. It inflates a title, an extension badge, an action button and a
 * progress bar under the session-details theme. The presenter sets title and extension directly
 * and hands over a state observable whose emissions redraw the button and progress bar. The view
 * keeps only one state subscription, so a recycled view follows only the attachment it was last
 * bound to.
 */
package com.allenex.eventicious.ui.session.info.attachment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ImageViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allenex.eventicious.ui.common.utils.ProgressBarTint;
import com.allenex.eventicious.ui.common.utils.ThemeAttributes;
import com.allenex.powernestle.mercurydevelios.R;

import io.reactivex.Observable;

final class SessionAttachmentView extends ConstraintLayout implements AttachmentContracts.AttachmentView {
    @NonNull
    private final TextView titleView;

    @NonNull
    private final TextView extensionView;

    @NonNull
    private final ImageButton downloadView;

    @NonNull
    private final ProgressBar progressView;

    @NonNull
    private final io.reactivex.disposables.CompositeDisposable disposable = new io.reactivex.disposables.CompositeDisposable();

    public SessionAttachmentView(@NonNull final Context context) {
        this(context, null);
    }

    public SessionAttachmentView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SessionAttachmentView(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyles) {
        // Wrapping the context applies the session-details theme to the inflated children; the
        // background below resolves the selectable ripple from the original context.
        super(new ContextThemeWrapper(context, R.style.Eventicious_Theme_Session_Details_Info), attrs, defStyles);

        setBackgroundResource(ThemeAttributes.resolveAttributeResourceId(context, com.facebook.stetho.R.attr.selectableItemBackground));
        // Full width and content height, since the view is built in code rather than inflated into
        // a parent.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Inflates the layout into this view, so the lookups below find the inflated children.
        inflate(getContext(), R.layout.i_session_attachment, this);

        titleView = findViewById(R.id.session_attachment_title);
        extensionView = findViewById(R.id.session_attachment_extension);
        downloadView = findViewById(R.id.session_attachment_download_button);
        progressView = findViewById(R.id.session_attachment_download_progress);

        ProgressBarTint.setIndeterminateTint(progressView, ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.lightish_blue)));
    }

    @Override
    public void setTitle(@Nullable final CharSequence title) {
        titleView.setText(title);
    }

    @Override
    public void setExtension(@Nullable final CharSequence extension) {
        // Null or empty hides the badge with GONE, so it takes no space.
        if (!TextUtils.isEmpty(extension)) {
            extensionView.setVisibility(VISIBLE);
            extensionView.setText(extension);
        } else {
            extensionView.setVisibility(GONE);
        }
    }

    @Override
    public void setStateObservable(@NonNull final Observable<AttachmentViewState> state) {
        // Drops the previous row's subscription before following the new stream; the presenter's
        // BehaviorRelay replays its latest state on subscribe, so the row redraws at once.
        disposable.clear();
        disposable.add(state.subscribe(viewState -> {
            if (viewState.iconRes == -1) {
                // INVISIBLE keeps the button's space, so the layout does not shift between states.
                downloadView.setVisibility(INVISIBLE);
            } else {
                downloadView.setVisibility(VISIBLE);
                downloadView.setImageResource(viewState.iconRes);
                ImageViewCompat.setImageTintList(downloadView, ColorStateList.valueOf(ContextCompat.getColor(getContext(), viewState.iconTintRes)));
            }

            if (!viewState.progressVisible) {
                progressView.setVisibility(INVISIBLE);
            } else {
                progressView.setVisibility(VISIBLE);
                // With a max of 100, progress 0.42 becomes 42; the cast truncates.
                progressView.setProgress((int) (viewState.progress * progressView.getMax()));
            }

            // The mode changes only when it differs, so repeated progress emissions leave the
            // bar's mode as it is.
            if (progressView.isIndeterminate() != viewState.indeterminate) {
                progressView.setIndeterminate(viewState.indeterminate);
            }
        }));
    }
}
