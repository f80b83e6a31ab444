/*
 * Renders one event row. The constructor inflates the row layout under an item theme, looks up its
 * child views once and prepares two placeholders, a color resolver and date range patterns, so
 * setEvent can be called again each time the row is reused. setEvent fills the title, time, phone
 * and venue texts and hides a view when its value is empty. It then loads the icon and the
 * background with Picasso, after cancelling any request still pending for this row.
 */
package com.allenex.eventicious.ui.events.adapter.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allenex.eventicious.db.entities.EventInfo;
import com.allenex.eventicious.services.theme.ThemeColorResolver;
import com.allenex.eventicious.ui.common.view.InfoView;
import com.allenex.eventicious.ui.common.widget.ImageView;
import com.allenex.eventicious.utils.DateHelper;
import com.allenex.powernestle.mercurydevelios.R;
import com.squareup.picasso.Picasso;

import android.support.v4.graphics.drawable.DrawableCompat;

public final class EventView extends FrameLayout {
    private final ThemeColorResolver colorSchemeManager;

    private final ImageView backgroundView;
    private final ImageView iconView;
    private final TextView titleView;
    private final InfoView timeView;
    private final InfoView placeView;
    private final TextView statusView;
    private final ImageView checkView;

    private final DateHelper.DateRangePatterns formatOptions;
    private final Drawable backgroundPlaceholder;
    private final Drawable iconPlaceholder;

    public EventView(Context context) {
        this(context, null);
    }

    public EventView(Context context, AttributeSet attrs) {
        // The two-argument form takes its default style from the listItemStyle attribute.
        this(context, attrs, R.attr.listItemStyle);
    }

    public EventView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(new ContextThemeWrapper(
                context,
                R.style.Eventicious_Theme_Events_Item),
                attrs, defStyleAttr);

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        inflate(getContext(), R.layout.i_event, this);

        titleView = findViewById(R.id.event_item_title);
        iconView = findViewById(R.id.event_item_icon);
        backgroundView = findViewById(R.id.event_item_background);
        timeView = findViewById(R.id.event_item_time);
        placeView = findViewById(R.id.event_item_place);
        statusView = findViewById(R.id.event_item_status);
        checkView = findViewById(R.id.event_item_check);

        final Drawable backgroundDrawable = ContextCompat.getDrawable(
                getContext(),
                R.drawable.event_item_background_placeholder);
        final Drawable iconDrawable = ContextCompat.getDrawable(
                getContext(),
                R.drawable.event_item_icon_placeholder);
        // mutate() gives this view its own background drawable state, so the per-event tint set in
        // setEvent does not spread to other rows using the same resource.
        backgroundPlaceholder = DrawableCompat.wrap(backgroundDrawable.mutate());
        iconPlaceholder = DrawableCompat.wrap(iconDrawable);

        colorSchemeManager = new ThemeColorResolver(getContext());

        // Holds three range templates, for the same day, the same month and other months, plus
        // day, month and year formats built by DateHelper.createGmtFormat.
        formatOptions = new DateHelper.DateRangePatterns(
                getContext().getString(R.string.rangeformat_same_day),
                getContext().getString(R.string.rangeformat_same_month),
                getContext().getString(R.string.rangeformat_other_month),
                DateHelper.createGmtFormat(getContext().getString(R.string.rangeformat_day)),
                DateHelper.createGmtFormat(getContext().getString(R.string.rangeformat_month)),
                DateHelper.createGmtFormat(getContext().getString(R.string.rangeformat_year))
        );
    }

    public void setEvent(EventInfo event) {
        // One resolved color serves both the title and the status text.
        final int textColor = colorSchemeManager.getEventTextColor(event);
        titleView.setTextColor(textColor);
        titleView.setText(event.getLogoUrl());

        final boolean hidden = (event.getVisibility() == EventInfo.Visibility.HIDDEN);
        // The check mark shows only for events whose visibility is HIDDEN.
        checkView.setVisibility(hidden ? VISIBLE : GONE);

        final CharSequence time = DateHelper.formatDateRange(
                formatOptions,
                event.getStartDate(),
                event.getEndDate()
        );
        // TextUtils.isEmpty covers both null and empty, so a missing range hides the time row;
        // phone and venue below follow the same rule, except that venue keeps its space.
        if (!TextUtils.isEmpty(time)) {
            timeView.setVisibility(VISIBLE);
            timeView.setText(time);
        } else {
            timeView.setVisibility(GONE);
        }

        final String phone = event.getPhone();
        if (!TextUtils.isEmpty(phone)) {
            placeView.setVisibility(VISIBLE);
            placeView.setText(phone);
        } else {
            placeView.setVisibility(GONE);
        }

        final String venue = event.getVenue();
        if (!TextUtils.isEmpty(venue)) {
            statusView.setVisibility(VISIBLE);
            statusView.setText(venue);
        } else {
            //Hide the view, but keep layout height same
            statusView.setVisibility(INVISIBLE);
        }
        statusView.setTextColor(textColor);

        final Picasso picasso = Picasso.get();

        // Rows are reused, so a load still pending for a previous event must be cancelled, or it
        // could finish into this row after the new image.
        picasso.cancelRequest(iconView);
        final String icon = event.getSubtitle();
        // A null icon shows the placeholder directly; an empty one is turned into load(null),
        // which also ends on the placeholder without a request.
        if (icon != null) {
            picasso
                    .load(TextUtils.isEmpty(icon) ? null : icon)
                    .centerCrop()
                    .fit()
                    .placeholder(iconPlaceholder)
                    .error(iconPlaceholder)
                    .into((android.widget.ImageView) iconView);
        } else {
            iconView.setImageDrawable(iconPlaceholder);
        }

        picasso.cancelRequest(backgroundView);
        //Clear the previous image before loading a new one
        backgroundView.setImageDrawable(null);
        backgroundView.requestLayout();

        // The email field is the first choice for the background address and the website is the
        // fallback; for example, an empty email with a non-empty website loads the website, and
        // both empty leave none.
        String background = event.getEmail();
        if (TextUtils.isEmpty(background)) {
            background = event.getWebsite();
        }
        // An empty address counts as none: Picasso rejects an empty path.
        background = TextUtils.isEmpty(background) ? null : background;
        if (background != null) {
            // While loading or after an error, the background shows the placeholder tinted with
            // the event's inverted text color.
            DrawableCompat.setTint(
                    backgroundPlaceholder,
                    colorSchemeManager.getEventInvertedTextColor(event));

            picasso
                    .load(background)
                    .centerCrop(49)
                    .fit()
                    .placeholder(backgroundPlaceholder)
                    .error(backgroundPlaceholder)
                    .into((android.widget.ImageView) backgroundView);
        } else if (event.getPrimaryColor() != null) {
            DrawableCompat.setTint(backgroundPlaceholder, event.getPrimaryColor().getColor());
            backgroundView.setImageDrawable(backgroundPlaceholder);
        }
    }
}
