/*
 * Shows one of a contact's sessions: its title, a time range with its day, an optional location,
 * and its tracks through TracksView. Times and days are formatted in GMT. The location row and a
 * spacer are shown alternately, depending on whether a location exists.
 */
package com.allenex.eventicious.ui.contact.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import com.allenex.eventicious.db.entities.SessionLocation;
import com.allenex.eventicious.db.entities.Track;
import com.allenex.eventicious.ui.common.utils.ThemeAttributes;
import com.allenex.eventicious.ui.tracks.TracksView;
import com.allenex.eventicious.utils.TimeFormat;
import com.allenex.powernestle.mercurydevelios.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class ContactSessionView extends FrameLayout {
  private final TextView dateView;
  private final TextView titleView;
  private final TextView locationView;
  private final TracksView tracksView;
  private final Space tracksSpace;
  private final DateFormat timeFormat;
  private final DateFormat dayFormat;

  public ContactSessionView(final Context context) {
    this(context, null);
  }

  public ContactSessionView(final Context context, final AttributeSet attrs) {
    // Construction with one or two arguments falls back to the sessionStyle theme attribute as the
    // default style; the three-argument form uses the caller's value.
    this(context, attrs, R.attr.sessionStyle);
  }

  public ContactSessionView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
    super(new ContextThemeWrapper(context,
        ThemeAttributes.resolveAttributeResourceId(context, R.attr.contactDetailsSessionTheme)), attrs, defStyleAttr);

    setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    inflate(getContext(), R.layout.v_contact_session, this);

    // Both formatters use GMT, so a Date is shown by its UTC fields and the device's zone has no
    // effect. For example, a start at 09:00 UTC reads as 09:00 on any device.
    final TimeZone gmt = TimeZone.getTimeZone("GMT");

    // TimeFormat receives both a 12-hour and a 24-hour pattern resource; choosing between them
    // happens inside TimeFormat.
    timeFormat = new TimeFormat(context, R.string.dateformat_time_12h_am, R.string.dateformat_time_24h);
    timeFormat.setTimeZone(gmt);

    // The day pattern comes from resources and is applied with the default locale, so weekday and
    // month names follow the device language.
    dayFormat = new SimpleDateFormat(getContext().getString(R.string.dateformat_weekday_day_month), Locale.getDefault());
    dayFormat.setTimeZone(gmt);

    dateView = findViewById(R.id.contact_session_date);
    titleView = findViewById(R.id.contact_session_title);
    locationView = findViewById(R.id.contact_session_location);
    tracksView = findViewById(R.id.contact_session_tracks);
    tracksSpace = findViewById(R.id.contact_session_tracks_space);
  }

  public void setTitle(final String title) {
    titleView.setText(title);
  }

  /**
   * Produces "start - end day". The day comes from startTime only, so a session that runs past
   * midnight GMT still shows its start day.
   */
  public void setDate(final Date startTime, final Date endTime) {
    dateView.setText(String.format(
        "%s - %s %s",
        timeFormat.format(startTime),
        timeFormat.format(endTime),
        dayFormat.format(startTime)
    ));
  }

  public void setLocation(final SessionLocation location) {
    // A non-null location shows its name and hides the spacer. A null location hides the location
    // row and shows the spacer in its place.
    if (location != null) {
      locationView.setVisibility(VISIBLE);
      tracksSpace.setVisibility(GONE);
      locationView.setText(location.getName());
    } else {
      tracksSpace.setVisibility(VISIBLE);
      locationView.setVisibility(GONE);
    }
  }

  public void setTracks(final List<Track> trackTitles) {
    // The list is passed unchanged to TracksView.
    tracksView.setTracks(trackTitles);
  }
}
