/*
 * Screen view for a standalone chat. It inflates a layout containing a toolbar, an event logo, an
 * event name, a background and an embedded ChatMessagesView, and drives them from lifecycle
 * callbacks. When it appears it starts keyboard tracking, attaches the presenter and starts the
 * messages view; when it disappears it stops all three. Chat info sets the toolbar title, and
 * branding tints the toolbar, fills in the event name and loads both images with Picasso.
 */
package com.allenex.eventicious.ui.chat.independent;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allenex.eventicious.ui.chat.messages.ChatMessagesContract;
import com.allenex.eventicious.ui.chat.messages.ChatMessagesView;
import com.allenex.eventicious.ui.chat.messages.InvitationContract;
import com.allenex.eventicious.ui.common.listener.BackPressListener;
import com.allenex.eventicious.ui.common.lifecycle.ViewLifecycle;
import com.allenex.eventicious.ui.common.navigation.ViewLifecycleUtil;
import com.allenex.eventicious.ui.common.utils.PicassoImageCallback;
import com.allenex.eventicious.ui.common.utils.ViewAnimator2;
import com.allenex.eventicious.ui.common.utils.ViewUtils;
import com.allenex.eventicious.ui.common.widget.ImageView;
import com.allenex.eventicious.ui.common.widget.Toolbar;
import com.allenex.powernestle.mercurydevelios.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import io.reactivex.disposables.CompositeDisposable;

public class IndependentChatView extends FrameLayout
        implements IndependentChatContract.IndependentChatScreen, ViewLifecycle.ViewLifecycleListener, BackPressListener {

    /**
     * Holds the keyboard-visibility subscription made in onViewAppeared. It is cleared rather than
     * disposed, so it can be filled again on the next appearance.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();
    private final android.widget.ImageView background;
    private final ImageView conferenceImage;
    private final Toolbar toolbar;
    private final TextView conferenceName;
    private final View contentView;

    private IndependentChatContract.IndependentChatPresenter presenter;

    private final ChatMessagesView chatMessagesView;

    public IndependentChatView(final Context context) {
        this(context, null);
    }

    public IndependentChatView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each child view is looked up once, right after inflating into this FrameLayout. If the
     * layout lacks one of these ids, the field is null and later calls on it fail.
     */
    public IndependentChatView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(getContext(), R.layout.v_chat_independent, this);

        contentView = findViewById(R.id.chat_content);
        toolbar = findViewById(R.id.chat_toolbar);
        conferenceImage = findViewById(R.id.event_image);
        conferenceName = findViewById(R.id.event_name);
        chatMessagesView = findViewById(R.id.chat_messages);
        background = findViewById(R.id.event_background);
    }

    /**
     * presenter must already be set through setPresenter, or attach throws a NullPointerException;
     * IndependentChatKey.createView sets it before returning the view. The messages view is told
     * it has appeared before it subscribes to messages.
     */
    @Override
    public void onViewAppeared() {
        disposable.add(ViewUtils.observeKeyboardShown(contentView));
        presenter.attach(this);

        chatMessagesView.onViewAppeared();
        chatMessagesView.subscribeToMessages();
    }

    /**
     * Reverses onViewAppeared: keyboard tracking stops, the presenter drops its subscriptions, and
     * the messages view is notified.
     */
    @Override
    public void onViewDisappeared() {
        disposable.clear();
        presenter.detach();
        chatMessagesView.onViewDisappeared();
    }

    @Override
    public void setChatInfo(final ChatInfo chatInfo) {
        toolbar.setTitle(chatInfo.getTitle());
    }

    /**
     * Called on the main thread by the presenter's consumer once the model's branding arrives.
     * That branding may be the default one with null URLs.
     */
    @Override
    public void setBranding(final ConferenceBranding branding) {
        conferenceName.setText(branding.getTitle());

        toolbar.setTitleTextColor(branding.getColor());
        // The toolbar may have no navigation icon. SRC_ATOP recolors only the icon's drawn pixels
        // with the branding color.
        if (toolbar.getNavigationIcon() != null) {
            toolbar.getNavigationIcon().setColorFilter(branding.getColor(), PorterDuff.Mode.SRC_ATOP);
        }

        ViewAnimator2.fadeIn(toolbar, ViewAnimator2.EMPTY_ACTION);
        ViewAnimator2.fadeIn(conferenceName, ViewAnimator2.EMPTY_ACTION);

        final Picasso picaso = Picasso.get();
        // Cancelling any earlier request for the same target first keeps a slower earlier load
        // from overwriting this one when branding is set twice.
        picaso.cancelRequest(conferenceImage);
        // The logo view is cast to a Picasso Transformation and shapes its own bitmap; the cast
        // throws if that widget does not implement the interface.
        picaso.load(branding.getLogoUrl())
              .fit()
              .centerCrop()
              .placeholder(R.drawable.event_item_icon_placeholder)
              .error(R.drawable.event_item_icon_placeholder)
              .transform((Transformation) conferenceImage)
              .noFade()
              .into(conferenceImage, new PicassoImageCallback(this.conferenceImage));

        picaso.cancelRequest(background);
        picaso.load(branding.getBackgroundUrl())
              .fit()
              .centerCrop()
              .noFade()
              .into(background, new PicassoImageCallback(this.background));
    }

    /**
     * Returns false for every back press; this view adds no back handling of its own.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Must be called before onViewAppeared. The presenter is only stored here and is attached when
     * the view appears.
     */
    void setPresenter(final IndependentChatContract.IndependentChatPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Both this presenter and the invitation presenter are passed through to the embedded
     * ChatMessagesView, which is the one that uses them.
     */
    void setChatMessagesPresenter(final ChatMessagesContract.ChatMessagesPresenterContract presenter) {
        this.chatMessagesView.setPresenter(presenter);
    }

    void setChatInvitationPresenter(final InvitationContract.InvitationPresenter presenter) {
        this.chatMessagesView.setInvitationPresenter(presenter);
    }

    /**
     * Removes this view from ViewLifecycleUtil once the view is destroyed.
     */
    @Override
    public void onViewDestroyed() {
        ViewLifecycleUtil.unregister(this);
    }
}
