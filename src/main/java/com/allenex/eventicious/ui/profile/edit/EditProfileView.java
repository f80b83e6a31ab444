/*
 * Renders the profile edit screen as a themed FrameLayout whose field list is driven by
 * ProfileEditAdapter and whose logic lives in the presenter. User events from the adapter,
 * toolbar, dialogs and back key are forwarded to the presenter, which calls back through the View2
 * methods. setPresenter must come before attachment, where the presenter is attached. Detachment
 * clears subscriptions and releases the adapter and keyboard adjuster. Saved state bundles the
 * presenter's state and the focused field position; photo permission and activity results go
 * straight to the PhotoEditor.
 */
package com.allenex.eventicious.ui.profile.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allenex.eventicious.util.DialogListeners;
import com.allenex.eventicious.services.analytics.ScreenProvider;
import com.allenex.eventicious.ui.UiServices;
import com.allenex.eventicious.ui.common.listener.BackPressListener;
import com.allenex.eventicious.ui.common.host.ActivityHost;
import com.allenex.eventicious.ui.common.navigation.TransitionStep;
import com.allenex.eventicious.ui.common.navigation.ViewLifecycleUtil;
import com.allenex.eventicious.ui.common.menu.ToolbarMenuInflater;
import com.allenex.eventicious.ui.common.widget.FrameLayout;
import com.allenex.eventicious.ui.common.widget.NavigationBadgeHelper;
import com.allenex.eventicious.ui.common.widget.ProgressMenuView;
import com.allenex.eventicious.ui.common.widget.Toolbar;
import com.allenex.eventicious.ui.profile.edit.field.ProfileField;
import com.allenex.eventicious.ui.profile.edit.module.ProfileEditAdapter;
import com.allenex.eventicious.ui.profile.photo.PhotoEditor;
import com.allenex.eventicious.utils.KeyboardUtils;
import com.allenex.eventicious.utils.keyboard.KeyboardPaddingAdjuster;
import com.allenex.powernestle.mercurydevelios.R;

import java.util.List;
import io.reactivex.Observable;

final class EditProfileView extends FrameLayout implements ScreenProvider,
    TransitionStep.ViewLifecycleListener, BackPressListener,
    ActivityHost.ActivityResultListener, ActivityHost.PermissionResultListener,
    EditProfileContract.View2 {
    private final ProfileEditAdapter adapter;

    private final TextView progressTextView;

    private final ProgressBar progressBarView;

    private final Toolbar toolbar;

    private final ProgressMenuView progressMenuView;

    private final PhotoEditor photoEditor;

    private final KeyboardPaddingAdjuster contentResizer;

    private EditProfileContract.Presenter presenter;

    public EditProfileView(final Context context) {
        // Wrapping the context applies the profile edit theme, so getContext() below returns the
        // wrapper and all inflated views use that theme.
        super(new ContextThemeWrapper(context, R.style.Eventicious_Theme_Profile_Edit));

        // Android only saves and restores view state for views with an id, so onSaveInstanceState
        // depends on this.
        setId(R.id.edit_profile);
        inflate(getContext(), R.layout.v_edit_profile, this);

        progressTextView = (TextView)findViewById(R.id.edit_profile_progress_text);
        progressBarView = (ProgressBar)findViewById(R.id.edit_profile_progress);

        photoEditor = new PhotoEditor(getContext());
        final RecyclerView fieldsView = (RecyclerView)findViewById(R.id.edit_profile_fields);
        // Adapter callbacks dereference presenter directly, so they assume setPresenter ran before
        // any user input.
        adapter = new ProfileEditAdapter(fieldsView, photoEditor) {
            @Override
            protected void onButtonClicked(final ProfileField button) {
                presenter.onFieldAction(button);
            }

            @Override
            protected void onCountryClicked() {
                presenter.onCountryClick();
            }

            @Override
            public void onDone() {
                presenter.onSaveClicked();
            }
        };
        // The custom layout manager scrolls a focused input to the top of the list.
        fieldsView.setLayoutManager(new FieldsLayoutManager(getContext()));
        fieldsView.setAdapter(adapter);

        toolbar = (Toolbar)findViewById(R.id.edit_profile_toolbar);
        toolbar.setNavigationPresenter(new NavigationBadgeHelper(getContext()));
        toolbar.setMenuInflater(new ToolbarMenuInflater(getContext()));
        toolbar.setOnMenuItemClickListener(this::onMenuItemClicked);
        toolbar.inflateMenu(R.menu.m_edit_profile);

        final MenuItem applyMenuItem = toolbar.getMenu().findItem(R.id.menu_apply);
        // The apply item's action view is a ProgressMenuView, which showProgress and hideProgress
        // toggle.
        progressMenuView = (ProgressMenuView)applyMenuItem.getActionView();

        final Window window = UiServices.from(getContext()).getWindowService().getWindow();
        contentResizer = new KeyboardPaddingAdjuster(findViewById(R.id.edit_profile_content),
            window);

        // Tapping the list outside a field hides the soft keyboard.
        fieldsView.setOnClickListener(v -> KeyboardUtils.hideKeyboard(v));
    }

    void setPresenter(final EditProfileContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Observable<ProfileField> fieldChanges() {
        return adapter.fieldChanges();
    }

    /**
     * The second argument to swap is passed as true.
     */
    @Override
    public void showItems(final List<com.cuttingedge.adapter2recycler.a_2> items) {
        adapter.swap(items, true);
    }

    @Override
    public void setProfileProgress(final int progress) {
        progressBarView.setProgress(progress);
        // The completion label is formatted from the same progress value as the bar; the adapter
        // is then told its groups changed.
        progressTextView.setText(String.format(getResources().getString(
            R.string.profile_completion_format), progress));
        adapter.onGroupsChanged();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaches on every window attach, which pairs with clearSubscriptions on detach.
        presenter.attach(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching also detaches the keyboard adjuster and disposes the adapter, so a reattached
        // view relies on onViewAppeared to reattach the adjuster.
        presenter.clearSubscriptions();
        contentResizer.detach();
        adapter.dispose();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final SavedState state = new SavedState(super.onSaveInstanceState());

        // The presenter writes into a fresh Bundle each time, which is parcelled along with the
        // focused position.
        state.presenterState = new Bundle();
        presenter.saveState(state.presenterState);

        state.focusedPosition = adapter.getFocusedItemPosition();

        return state;
    }

    @Override
    protected void onRestoreInstanceState(final Parcelable state) {
        final SavedState savedState = (SavedState)state;

        // Presenter and focus state are applied before the superclass restores its own state.
        presenter.restoreState(savedState.presenterState);
        adapter.setFocusedItemPosition(savedState.focusedPosition);

        super.onRestoreInstanceState(savedState.getSuperState());
    }

    @Override
    public void onViewAppeared() {
        // Keyboard padding is adjusted only while the view is shown; it is detached again when the
        // view disappears or leaves the window.
        contentResizer.attach();
    }

    @Override
    public void onViewDisappeared() {
        contentResizer.detach();
    }

    @Override
    public void setCountryCode(final Country2 country) {
        adapter.onCountryChanged(country);
    }

    @Override
    public void setBackButtonVisible(final boolean visible) {
        toolbar.setNavigationVisible(visible);
    }

    @Override
    public void showProgress() {
        // The apply item is disabled while progress shows, so it can't be pressed again until
        // hideProgress.
        progressMenuView.setEnabled(false);
        progressMenuView.showProgress();
    }

    @Override
    public void hideProgress() {
        progressMenuView.setEnabled(true);
        progressMenuView.hideProgress();
    }

    @Override
    public void showError(final int message) {
        // message is a string resource id, as produced by InvalidFieldException in the model.
        new AlertDialog.Builder(getContext())
            .setMessage(message)
            .setPositiveButton(R.string.common_ok, DialogListeners.getEmptyListener())
            .show();
    }

    @Override
    public void showLogoutConfirmation() {
        new AlertDialog.Builder(getContext())
            .setMessage(R.string.profile_alert_logout)
            .setCancelable(true)
            .setNegativeButton(R.string.common_cancel, DialogListeners.getEmptyListener())
            .setPositiveButton(R.string.profile_logout, (d, w) -> presenter.onLogoutConfirmed())
            .show();
    }

    @Override
    public void requestClose() {
        new AlertDialog.Builder(getContext())
            .setMessage(R.string.profile_alert_discard)
            .setCancelable(true)
            .setNegativeButton(R.string.common_cancel, DialogListeners.getEmptyListener())
            .setPositiveButton(R.string.common_yes, (d, w) -> presenter.canGoBack())
            .show();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           final String[] permissions,
                                           final int[] grantResults) {
        photoEditor.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                 final Intent data) {
        photoEditor.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onBackPressed() {
        // Before setPresenter the back press is not consumed.
        return presenter != null && presenter.onBackPressed();
    }

    /**
     * Only the apply item is handled, by saving; other items return false so they are passed on.
     */
    private boolean onMenuItemClicked(final MenuItem menuItem) {
        boolean handled = true;

        switch (menuItem.getItemId()) {
            case R.id.menu_apply:
                presenter.onSaveClicked();
                break;
            default:
                handled = false;
                break;
        }

        return handled;
    }

    @Override
    public String getScreenName() {
        // Screen name reported through ScreenProvider.
        return "Profile: Edit profile";
    }

    @Override
    public void onViewDestroyed() {
        ViewLifecycleUtil.unregister(this);
    }

    /**
     * Carries the presenter bundle and the focused item position on top of the superclass state.
     */
    private static final class SavedState extends BaseSavedState {
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(final Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(final int size) {
                return new SavedState[size];
            }
        };

        Bundle presenterState;

        int focusedPosition;

        SavedState(final Parcelable superState) {
            super(superState);
        }

        /**
         * Reads must follow the write order in writeToParcel: bundle first, then the int.
         */
        SavedState(final Parcel source) {
            super(source);
            presenterState = source.readBundle(getClass().getClassLoader());
            focusedPosition = source.readInt();
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            super.writeToParcel(dest, flags);
            dest.writeBundle(presenterState);
            dest.writeInt(focusedPosition);
        }
    }
}
