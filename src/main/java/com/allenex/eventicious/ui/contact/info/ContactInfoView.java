/*
 * Shows one contact's details as a list of rows, or a placeholder when the contact has nothing to
 * show. showContact switches between the list and the placeholder, showContactInfo swaps in the
 * rows, and showBottomSheet keeps the current action sheet. The view lifecycle drives the
 * presenter: appearing attaches it, and disappearing detaches it and dismisses any sheet. Clicks
 * from the three registered row delegates are forwarded to the presenter.
 */
package com.allenex.eventicious.ui.contact.info;

import android.app.Dialog;
import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cuttingedge.adapter2recycler.Adapter.ModularAdapter;
import com.allenex.eventicious.ui.common.behaviour.AppBarConfigurable;
import com.allenex.eventicious.ui.common.behaviour.AppBarLayoutBehavior;
import com.allenex.eventicious.ui.common.navigation.TransitionStep;
import com.allenex.eventicious.ui.common.navigation.ViewLifecycleUtil;
import com.allenex.eventicious.ui.common.widget.BottomSheet;
import com.allenex.eventicious.ui.contact.info2.ContactDetails;
import com.allenex.eventicious.ui.contact.lists.ContactDescriptionAdapter;
import com.allenex.eventicious.ui.contact.lists.ContactInfoAdapter;
import com.allenex.eventicious.ui.contact.lists.SessionAdapter;
import com.allenex.eventicious.utils.KeyboardUtils;
import com.allenex.powernestle.mercurydevelios.R;
import com.minyushov.android.adapter2recyclerx.d;

import java.util.ArrayList;
import java.util.List;

public final class ContactInfoView extends FrameLayout implements TransitionStep.ViewLifecycleListener, AppBarConfigurable,
        ContactInfoContract.ContactInfoScreen {
    private final ModularAdapter<RecyclerView.ViewHolder, d> adapter;
    private final RecyclerView descriptionView;
    private final NestedScrollView placeholderView;

    private ContactInfoContract.ContactInfoPresenter presenter;
    /**
     * Holds the most recent sheet built for this view, or null, so at most one sheet is held at a
     * time.
     */
    private Dialog bottomSheet;

    public ContactInfoView(Context context) {
        this(context, null);
    }

    public ContactInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContactInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(getContext(), R.layout.v_contact_info, this);

        descriptionView = findViewById(R.id.contact_details);
        // The adapter is built around the recycler view before setupAdapter registers the row
        // delegates against it.
        adapter = new com.cuttingedge.adapter2recycler.Adapter.a<>(descriptionView, new ArrayList<>()).a();
        setupAdapter(adapter);

        placeholderView = findViewById(R.id.contact_placeholder);
    }

    @Override
    public void onViewAppeared() {
        // setPresenter must have been called before this point, or presenter is null here.
        presenter.attach(this);

        KeyboardUtils.hideKeyboard(this);
    }

    @Override
    public void onViewDisappeared() {
        presenter.detach();

        // Dismissing the sheet on disappear keeps the dialog from staying up after the page has
        // gone.
        dismissBottomSheet();
    }

    @Override
    public void onViewDestroyed() {
        ViewLifecycleUtil.unregister(this);
    }

    public void setPresenter(ContactInfoContract.ContactInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showContact(ContactDetails contact) {
        // The placeholder and the list are mutually exclusive, so exactly one of them is visible
        // after each call.
        if (emptyDescription(contact)) {
            placeholderView.setVisibility(VISIBLE);
            descriptionView.setVisibility(GONE);
        } else {
            descriptionView.setVisibility(VISIBLE);
            placeholderView.setVisibility(GONE);
        }
    }

    @Override
    public void showContactInfo(List<d> items, com.minyushov.android.adapter2recyclerx.a.b diff) {
        // A non-empty adapter with a non-null diff gets swap with false, followed by
        // diff.a(adapter). An empty adapter or a null diff gets swap with true.
        if (!adapter.getList().isEmpty() && diff != null) {
            adapter.swap(items, false);
            diff.a(adapter);
        } else {
            adapter.swap(items, true);
        }
    }

    @Override
    public void showBottomSheet(BottomSheet.Builder builder) {
        // Any earlier sheet is dismissed first, so only one is held at a time.
        dismissBottomSheet();

        // When the sheet is dismissed, the listener clears the stored reference.
        builder.setDismissListener(dialog -> dismissBottomSheet());

        bottomSheet = builder.create(getContext());
    }

    @Override
    public void setAppBar(AppBarLayout appBar, boolean collapsingEnabled) {
        // The app bar behaviour is enabled for this page whatever collapsingEnabled says.
        AppBarLayoutBehavior.setEnabled(appBar, true);
    }

    private void setupAdapter(ModularAdapter adapter) {
        // Contact info clicks map to presenter calls: phone and email open sheets, Vk goes to
        // onCompanyClick, Facebook to onLinkClick, Twitter to onPositionClick and Linkedin to
        // onSocialClick.
        new ContactInfoAdapter() {
            @Override
            public void onPhoneClick() {
                presenter.showPhoneActions();
            }

            @Override
            public void onEmailClick() {
                presenter.showEmailActions();
            }

            @Override
            public void onVkClick() {
                presenter.onCompanyClick();
            }

            @Override
            public void onFacebookClick() {
                presenter.onLinkClick();
            }

            @Override
            public void onTwitterClick() {
                presenter.onPositionClick();
            }

            @Override
            public void onLinkedinClick() {
                presenter.onSocialClick();
            }
        }.a(adapter);

        // Session rows pass their session to the presenter, which opens it and reports its hall.
        new SessionAdapter() {
            @Override
            public void onItemClick(SessionAdapter.SessionItem model) {
                presenter.onSessionSelected(model.getSession());
            }
        }.a(adapter);

        new ContactDescriptionAdapter().a(adapter);
    }

    private void dismissBottomSheet() {
        if (bottomSheet != null) {
            // Setting the field to null after dismissing makes a second call a no-op.
            bottomSheet.dismiss();
            bottomSheet = null;
        }
    }

    private static boolean emptyDescription(ContactDetails contact) {
        // Returns true only when every text field is null or empty and the session list has no
        // entries. Because of short-circuiting, getSessions() is read only when all the text
        // fields are empty, and it must not be null then.
        return TextUtils.isEmpty(contact.getBio()) &&
                TextUtils.isEmpty(contact.getPhone()) &&
                TextUtils.isEmpty(contact.getEmail()) &&
                TextUtils.isEmpty(contact.getVk()) &&
                TextUtils.isEmpty(contact.getFacebook()) &&
                TextUtils.isEmpty(contact.getTwitter()) &&
                TextUtils.isEmpty(contact.getLinkedin()) &&
                TextUtils.isEmpty(contact.getSkills()) &&
                TextUtils.isEmpty(contact.getInterests()) &&
                contact.getSessions().isEmpty();
    }
}
