/*
 * Renders one schedule session as a list row. The constructor inflates the layout under a
 * dedicated theme and caches the child views it uses, and setSession fills them each time a
 * session is bound. What is shown depends on groupMode, which setSession reads only while binding,
 * so setGroupMode has to run before it. The favorite checkbox reports toggles, together with the
 * session last bound, through the ValueListener passed to setOnFavoriteChangeListener.
 */
package com.allenex.eventicious.ui.schedule.adapter.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allenex.eventicious.db.entities.Attendee;
import com.allenex.eventicious.db.entities.Session;
import com.allenex.eventicious.db.entities.Speaker;
import com.allenex.eventicious.ui.common.listener.ValueListener;
import com.allenex.eventicious.ui.common.utils.TouchDelegateUtils;
import com.allenex.eventicious.ui.common.widget.ImageView;
import com.allenex.eventicious.ui.contact.info2.ContactNameFormatter;
import com.allenex.eventicious.ui.schedule.FavoriteChangeTarget;
import com.allenex.eventicious.ui.schedule.sessions.SessionGroupModeHandler;
import com.allenex.eventicious.ui.tracks.TracksView;
import com.allenex.powernestle.mercurydevelios.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Schedule list item showing a session in report style
 */
public final class SessionReportItemView extends FrameLayout implements FavoriteChangeTarget, SessionGroupModeHandler {
    //UI
    private final ConstraintLayout rootView;
    private final TracksView tracksView;
    private final TextView titleView;
    private final TextView speakerNameView;
    private final TextView speakerCompanyView;
    private final ImageView speakerAvatarView;
    private final ImageView speakerIconView;
    private final View speakerContainer;
    private final View avatarContainer;
    private final TextView locationView;
    private final CheckBox favoriteCheckbox;

    //Listeners
    private ValueListener<Session> favoriteListener;

    //Other data
    private GroupMode groupMode = GroupMode.NONE;

    public SessionReportItemView(Context context) {
        this(context, null);
    }

    public SessionReportItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SessionReportItemView(@NonNull final Context context, AttributeSet attrs, int defStyle) {
        // Wrapping the context applies the report session theme to this view and to everything
        // inflated from getContext() below, so styles in the layout resolve against it.
        super(new ContextThemeWrapper(context, R.style.Eventicious_Theme_Schedule_Session_Report), attrs, defStyle);

        inflate(getContext(), R.layout.i_session_report, this);

        // The row fills the list width and takes its content height.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        rootView = findViewById(R.id.session_root);
        tracksView = findViewById(R.id.session_tracks);
        titleView = findViewById(R.id.session_title);
        speakerNameView = findViewById(R.id.session_speaker_name);
        speakerCompanyView = findViewById(R.id.session_speaker_company);
        speakerAvatarView = findViewById(R.id.session_speaker_avatar);
        speakerIconView = findViewById(R.id.session_speaker_icon);
        speakerContainer = findViewById(R.id.session_speaker_container);
        avatarContainer = findViewById(R.id.session_speaker_avatar_containers);
        locationView = findViewById(R.id.session_location);
        favoriteCheckbox = findViewById(R.id.session_favorite);

        // Enlarges the checkbox's tappable area inside its parent by the space_16 dimension, so
        // taps near the small checkbox still reach it.
        TouchDelegateUtils.expandTouchArea((View) favoriteCheckbox.getParent(), favoriteCheckbox, R.dimen.space_16);
    }

    /**
     * Rows are reused, so each branch sets visibility both ways and no state from a previously
     * bound session carries over. checked is the favorite state to display. Set the favorite
     * listener before the user can toggle, because the checkbox handler calls it directly.
     */
    public void setSession(final Session session, boolean checked) {
        titleView.setText(session.getTitle());

        final Picasso picasso = Picasso.get();
        // Cancels any avatar load still pending from an earlier binding, so a late image cannot
        // land on this row.
        picasso.cancelRequest(speakerAvatarView);
        if (!session.getSpeakers().isEmpty()) {
            speakerContainer.setVisibility(VISIBLE);
            avatarContainer.setVisibility(VISIBLE);
            if (session.getSpeakers().size() == 1) {
                speakerAvatarView.setVisibility(View.VISIBLE);
                speakerIconView.setVisibility(View.GONE);

                final Attendee attendee = session.getSpeakers().get(0).getAttendee();

                // With no company line the name may wrap to two lines; with a company the name is
                // kept to one line above it.
                if (TextUtils.isEmpty(attendee.getCompany())) {
                    speakerCompanyView.setVisibility(View.GONE);

                    speakerNameView.setSingleLine(false);
                    speakerNameView.setMaxLines(2);
                } else {
                    speakerCompanyView.setVisibility(View.VISIBLE);
                    speakerCompanyView.setText(attendee.getCompany());

                    speakerNameView.setSingleLine(true);
                    speakerNameView.setMaxLines(1);
                }

                speakerNameView.setText(ContactNameFormatter.formatName(attendee));

                // The avatar view acts as the Picasso Transformation applied to the image and also
                // receives the result. The circle placeholder shows while loading and the avatar
                // drawable shows on failure.
                picasso.load(attendee.getAvatarUrl())
                        .placeholder(R.drawable.avatar_circle)
                        .error(R.drawable.avatar)
                        .fit()
                        .centerCrop()
                        .transform((Transformation) speakerAvatarView).into((android.widget.ImageView) speakerAvatarView);
            } else {
                // With two or more speakers a generic icon replaces the avatar and the company is
                // hidden. Names are joined with no line limit; for example, two speakers give "A,
                // B".
                speakerAvatarView.setVisibility(View.GONE);
                speakerIconView.setVisibility(View.VISIBLE);

                speakerNameView.setSingleLine(false);
                speakerNameView.setMaxLines(Integer.MAX_VALUE);
                final List<String> speakers = new ArrayList<>(session.getSpeakers().size());
                for (Speaker speaker : session.getSpeakers()) {
                    speakers.add(ContactNameFormatter.formatName(speaker.getAttendee()));
                }
                speakerNameView.setText(TextUtils.join(", ", speakers));

                speakerCompanyView.setVisibility(View.GONE);
            }
        } else {
            speakerContainer.setVisibility(GONE);
            avatarContainer.setVisibility(GONE);
        }

        final boolean showLocations;
        final boolean showTracks;
        // TRACKS shows locations and hides tracks, HALLS does the reverse, SINGLE shows both, and
        // NONE or any other value shows only tracks.
        switch (groupMode) {
            case TRACKS:
                showLocations = true;
                showTracks = false;
                break;
            case HALLS:
                showLocations = false;
                showTracks = true;
                break;
            case SINGLE:
                showLocations = true;
                showTracks = true;
                break;
            case NONE:
            default:
                showLocations = false;
                showTracks = true;
        }

        // When no location line is shown, the root keeps the report minimum height; with a
        // location the minimum drops to 0. Only the first location's name is shown.
        if (session.getLocationIds().isEmpty() || !showLocations) {
            rootView.setMinHeight(rootView.getContext().getResources().getDimensionPixelSize(R.dimen.schedule_report_minimum_height));
            locationView.setVisibility(GONE);
        } else {
            rootView.setMinHeight(0);
            locationView.setVisibility(VISIBLE);
            locationView.setText(session.getLocations().get(0).getName());
        }

        tracksView.setTracks(showTracks ? session.getTracks() : Collections.emptyList());

        // The listener is detached before setChecked so that restoring the bound state does not
        // fire a favorite change. The new lambda captures this session, so a recycled row reports
        // the session it now shows.
        favoriteCheckbox.setOnCheckedChangeListener(null);
        favoriteCheckbox.setChecked(checked);
        favoriteCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> favoriteListener.onValueChanged(session, isChecked));
    }

    /**
     * Takes effect on the next setSession call; content that is already bound is not redrawn.
     */
    @Override
    public void setGroupMode(@NonNull GroupMode groupMode) {
        this.groupMode = groupMode;
    }

    @Override
    public void setOnFavoriteChangeListener(@NonNull ValueListener<Session> favoriteListener) {
        this.favoriteListener = favoriteListener;
    }
}
