/*
 * Inflates v_event, connects the toolbar and the three buttons to the presenter, and renders what
 * the presenter pushes. setPresenter must run before the view is attached, because
 * onAttachedToWindow calls presenter.attachView, and every click and back press goes to the
 * presenter. showEvent fills the text fields and the picture. For an HTML description it asks the
 * presenter to render it, and the result arrives through showRichDescription; otherwise it sets
 * the plain text at once. setButtonStates decides which of the open, buy and going buttons are
 * visible.
 */
package com.allenex.eventicious.ui.event;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.allenex.eventicious.db.entities.EventInfo;
import com.allenex.eventicious.services.richtext.HtmlStyle;
import com.allenex.eventicious.ui.common.listener.BackPressListener;
import com.allenex.powernestle.mercurydevelios.R;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.util.List;

/**
 * The event details screen: picture, title, dates, place, description and the buttons the
 * presenter offers (open, buy, going).
 */
final class EventView extends FrameLayout implements Event.EventScreen, BackPressListener {

    private final ImageView imageView;
    private final TextView titleView;
    private final TextView datesView;
    private final TextView placeView;
    private final TextView descriptionView;
    private final Button openButton;
    private final Button buyButton;
    private final Button goingButton;
    private final ProgressBar progressView;

    /**
     * Set once, after construction; every listener set in the constructor uses it, so a click
     * before setPresenter would throw.
     */
    private Event.EventPresenter presenter;

    EventView(final Context context) {
        super(context);
        inflate(context, R.layout.v_event, this);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.event_toolbar);
        imageView = (ImageView) findViewById(R.id.event_image);
        titleView = (TextView) findViewById(R.id.event_title);
        datesView = (TextView) findViewById(R.id.event_dates);
        placeView = (TextView) findViewById(R.id.event_place);
        descriptionView = (TextView) findViewById(R.id.event_description);
        openButton = (Button) findViewById(R.id.event_button_open);
        buyButton = (Button) findViewById(R.id.event_button_buy);
        goingButton = (Button) findViewById(R.id.event_button_going);
        progressView = (ProgressBar) findViewById(R.id.event_progress);

        // LinkMovementMethod makes link spans in the rendered description respond to taps.
        descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
        // The toolbar's navigation button is treated like the back key, but the handled result is
        // ignored here.
        toolbar.setNavigationOnClickListener(v -> presenter.onBackPressed());
        openButton.setOnClickListener(v -> presenter.onButtonClicked(Event.ButtonState.OPEN));
        buyButton.setOnClickListener(v -> presenter.onButtonClicked(Event.ButtonState.BUY));
        goingButton.setOnClickListener(v -> presenter.onButtonClicked(Event.ButtonState.GOING));
    }

    void setPresenter(final Event.EventPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The presenter attaches after the superclass, so the view is already in the window when
        // the presenter starts calling it.
        presenter.attachView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The presenter is told first, so it stops using the view before the superclass detaches
        // it.
        presenter.onDetached();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onBackPressed() {
        return presenter.onBackPressed();
    }

    @Override
    public void showProgress() {
        progressView.setVisibility(View.VISIBLE);
        // Only the open button is disabled while progress is shown; the buy and going buttons stay
        // clickable.
        openButton.setEnabled(false);
    }

    @Override
    public void hideProgress() {
        progressView.setVisibility(View.GONE);
        openButton.setEnabled(true);
    }

    @Override
    public void showError(final int message) {
        // message is a string resource id, not text.
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showSubscribeDialog() {
        // Each call opens a new dialog; if the user cancels it with back or an outside tap,
        // neither presenter callback runs.
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.event_subscribe_message)
                .setPositiveButton(R.string.event_subscribe_confirm, (dialog, which) -> presenter.onSubscribeConfirmed())
                .setNegativeButton(R.string.event_subscribe_decline, (dialog, which) -> presenter.onSubscribeDeclined())
                .show();
    }

    @Override
    public void showEvent(final EventInfo info) {
        // The event record's getters read other columns than their names say: the title is in
        // getLogoUrl, the place in getPhone, the picture in getWebsite and the description in
        // getCoverUrl (HTML) and getTimeZone (plain text).
        titleView.setText(info.getLogoUrl());
        // A medium-length date in the default locale; a start and an end date are shown as "start
        // – end".
        final DateFormat format = DateFormat.getDateInstance(DateFormat.MEDIUM);
        if (info.getStartDate() != null && info.getEndDate() != null) {
            datesView.setText(format.format(info.getStartDate()) + " – " + format.format(info.getEndDate()));
        } else if (info.getStartDate() != null) {
            datesView.setText(format.format(info.getStartDate()));
        }
        placeView.setText(info.getPhone());
        // The place line is hidden when the value is null or empty, so no blank row remains.
        placeView.setVisibility(TextUtils.isEmpty(info.getPhone()) ? View.GONE : View.VISIBLE);

        final String picture = info.getWebsite();
        if (!TextUtils.isEmpty(picture)) {
            // fit waits until the image view has been measured and centerCrop fills it; with no
            // picture URL the image view keeps its previous content.
            Picasso.get().load(picture).fit().centerCrop().into(imageView);
        }

        if (!TextUtils.isEmpty(info.getCoverUrl())) {
            // The HtmlStyle is built from the description view; the rendered text comes back later
            // through showRichDescription.
            presenter.loadRichDescription(info.getCoverUrl(), new HtmlStyle(descriptionView));
        } else {
            descriptionView.setText(info.getTimeZone());
        }
    }

    @Override
    public void setButtonStates(final List<Event.ButtonState> states) {
        // Each button is visible only when its state is in the list, so an empty list hides all
        // three.
        openButton.setVisibility(states.contains(Event.ButtonState.OPEN) ? View.VISIBLE : View.GONE);
        buyButton.setVisibility(states.contains(Event.ButtonState.BUY) ? View.VISIBLE : View.GONE);
        goingButton.setVisibility(states.contains(Event.ButtonState.GOING) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showRichDescription(final CharSequence description) {
        // The rendered text replaces whatever the description view showed before.
        descriptionView.setText(description);
    }
}
