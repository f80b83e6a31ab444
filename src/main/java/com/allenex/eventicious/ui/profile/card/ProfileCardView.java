/*
 * Profile card screen with a toolbar edit menu, the photo, the name, the company, the position, a
 * QR code and a policy link. User actions go to the presenter, which the view attaches when it
 * appears and detaches when it disappears. While attached, the presenter pushes back the profile,
 * the QR bitmap or an error. The view also reports a fixed analytics screen name and passes back
 * presses to the presenter. setPresenter must run before the first click or lifecycle callback,
 * because every handler calls the presenter without a null check.
 */
package com.allenex.eventicious.ui.profile.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allenex.eventicious.db.entities.Advertisement2;
import com.allenex.eventicious.services.analytics.ScreenProvider;
import com.allenex.eventicious.ui.common.listener.BackPressListener;
import com.allenex.eventicious.ui.common.menu.ToolbarMenuInflater;
import com.allenex.eventicious.ui.common.navigation.TransitionStep;
import com.allenex.eventicious.ui.common.navigation.ViewLifecycleUtil;
import com.allenex.eventicious.ui.common.widget.ImageView;
import com.allenex.eventicious.ui.common.widget.NavigationBadgeHelper;
import com.allenex.eventicious.ui.common.widget.Toolbar;
import com.allenex.eventicious.ui.contact.info2.ContactNameFormatter;
import com.allenex.powernestle.mercurydevelios.R;
import com.squareup.picasso.Picasso;

final class ProfileCardView extends ConstraintLayout implements
        ProfileCardContract.View2,
        ScreenProvider,
        TransitionStep.ViewLifecycleListener,
        BackPressListener {
    private final ImageView photoView;
    private final TextView nameView;
    private final TextView companyView;
    private final TextView positionView;
    private final ImageView qrCodeView;
    private final View scrollView;

    private ProfileCardContract.Presenter presenter;

    @SuppressWarnings("WeakerAccess")
    public ProfileCardView(Context context) {
        this(context, null);
    }

    @SuppressWarnings("WeakerAccess")
    public ProfileCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings("WeakerAccess")
    public ProfileCardView(Context context, AttributeSet attrs, final int defStyleAttr) {
        // The themed wrapper context makes the inflated layout use the profile card style;
        // getContext then returns this wrapper, which the toolbar helpers and the error dialog
        // also receive.
        super(new ContextThemeWrapper(context, R.style.Eventicious_Theme_Profile_Card), attrs, defStyleAttr);
        inflate(getContext(), R.layout.v_profile_card, this);

        Toolbar toolbar = findViewById(R.id.profile_card_toolbar);
        toolbar.setNavigationPresenter(new NavigationBadgeHelper(getContext()));
        // The click listener is set before the menu is inflated; onMenuItemClicked acts only on
        // the edit item.
        toolbar.setOnMenuItemClickListener(this::onMenuItemClicked);
        toolbar.setMenuInflater(new ToolbarMenuInflater(getContext()));
        toolbar.inflateMenu(R.menu.m_profile_card);
        toolbar.setNavigationOnClickListener(view -> presenter.onNavigationClicked());

        photoView = findViewById(R.id.profile_card_photo);
        photoView.setOnClickListener(view -> presenter.onPhotoClicked());
        nameView = findViewById(R.id.profile_card_name);
        companyView = findViewById(R.id.profile_card_company);
        positionView = findViewById(R.id.profile_card_position);
        scrollView = findViewById(R.id.profile_card_scroll_view);
        qrCodeView = findViewById(R.id.profile_card_code);

        findViewById(R.id.profile_card_policy).setOnClickListener(view -> presenter.onPolicyClicked());

        // One-shot listener: after the first layout it gives the content container the scroll
        // view's height, so a 1200 px scroll view makes the content 1200 px tall. It removes
        // itself first so that the layout pass requested by setLayoutParams does not run it again.
        addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(final View view, final int left, final int top, final int right, final int bottom, final int oldLeft, final int oldTop, final int oldRight, final int oldBottom) {
                removeOnLayoutChangeListener(this);

                View container = findViewById(R.id.profile_card_content);
                ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                layoutParams.height = scrollView.getHeight();
                container.setLayoutParams(layoutParams);
            }
        });
    }

    @SuppressWarnings("WeakerAccess")
    public void setPresenter(ProfileCardContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProfile(Advertisement2 profile) {
        // Cancels any pending load into photoView first, so that a slower earlier request cannot
        // overwrite this profile's photo or the avatar fallback.
        Picasso.get().cancelRequest(photoView);
        // An empty or null URL shows the default avatar directly; otherwise the avatar serves as
        // both the placeholder and the error image.
        if (!TextUtils.isEmpty(profile.getPhotoUrl())) {
            // photoView is the app's ImageView, which rounds the loaded bitmap itself.
            Picasso.get().load(profile.getPhotoUrl())
                    .placeholder(R.drawable.avatar)
                    .error(R.drawable.avatar)
                    .centerCrop()
                    .fit()
                    .into((android.widget.ImageView) photoView);
        } else {
            photoView.setImageResource(R.drawable.avatar);
        }
        nameView.setText(ContactNameFormatter.joinName(profile.getFirstName(), profile.getLastName()));

        companyView.setText(profile.getCompany());
        // The company and position rows are set to GONE when their text is empty, so the layout
        // closes the gap.
        companyView.setVisibility(TextUtils.isEmpty(profile.getCompany()) ? GONE : VISIBLE);

        positionView.setText(profile.getPosition());
        positionView.setVisibility(TextUtils.isEmpty(profile.getPosition()) ? GONE : VISIBLE);
    }

    @Override
    public void showQrCode(Bitmap bitmap) {
        qrCodeView.setImageBitmap(bitmap);

        // Cancelling stops a fade still running from an earlier bitmap; the new fade goes to full
        // opacity over 200 ms and is visible only if alpha is below 1 when it starts.
        qrCodeView.animate().cancel();
        qrCodeView.animate().alpha(1.f).setDuration(200);
    }

    @Override
    public void showError(int message) {
        // The OK button calls presenter.onBackPressed, which only returns the router's canGoBack
        // answer; that answer is ignored here.
        new AlertDialog.Builder(getContext())
                .setMessage(message)
                .setPositiveButton(R.string.common_ok, (dialogInterface, which) -> presenter.onBackPressed())
                .show();
    }

    @SuppressWarnings("SameReturnValue")
    @Override
    public String getScreenName() {
        // A fixed name reported through ScreenProvider, the same for every profile.
        return "Profile: QR-code";
    }

    @Override
    public void onViewAppeared() {
        presenter.attach(this);
    }

    @Override
    public void onViewDisappeared() {
        presenter.detach();
    }

    @Override
    public void onViewDestroyed() {
        ViewLifecycleUtil.unregister(this);
    }

    @Override
    public boolean onBackPressed() {
        // Returns the presenter's value, which is the router's canGoBack answer.
        return presenter.onBackPressed();
    }

    private boolean onMenuItemClicked(final MenuItem menuItem) {
        boolean result;

        // Only the edit item returns true; any other item id returns false.
        switch (menuItem.getItemId()) {
            case R.id.edit:
                presenter.onEditClicked();

                result = true;
                break;
            default:
                result = false;
                break;
        }

        return result;
    }
}
