/*
 * A text row with a clock icon that shows a session's day and its start and end times. The
 * constructor applies the themed style, builds a time format from a 12-hour and a 24-hour pattern
 * resource and a day-month format, and pins both to GMT. setDuration then fills the duration
 * string from them.
 */
package com.allenex.eventicious.ui.session.info.time;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;

import com.allenex.eventicious.App;
import com.allenex.eventicious.l.TextUtils2;
import com.allenex.eventicious.ui.common.utils.ThemeAttributes;
import com.allenex.eventicious.utils.TimeFormat;
import com.allenex.powernestle.mercurydevelios.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

final class SessionTimeView extends AppCompatTextView {
    private final DateFormat timeFormat;
    private final DateFormat dateFormat;

    public SessionTimeView(final Context context) {
        this(context, null);
    }

    public SessionTimeView(final Context context, final AttributeSet attrs) {
        // The default style attribute is listItemStyle, so the two-argument constructor picks up
        // list item styling.
        this(context, attrs, R.attr.listItemStyle);
    }

    public SessionTimeView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(new ContextThemeWrapper(context, ThemeAttributes.resolveAttributeResourceId(context, R.attr.sessionDetailsInfoTheme)), attrs, defStyleAttr);

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_clock_24, 0, 0, 0);
        // The same attrs and style go to the app's theme manager, so its attributes are applied on
        // top of the base style.
        App.from(context).getComponent().getThemeManager().applyAttributes(this, attrs, defStyleAttr, 0);

        timeFormat = new TimeFormat(context, R.string.dateformat_time_12h_am, R.string.dateformat_time_24h);
        dateFormat = new SimpleDateFormat(getResources().getString(R.string.dateformat_day_month), Locale.getDefault());

        // Both formats use GMT, so times show their UTC clock values whatever the device zone; a
        // start at 09:00 UTC reads 09:00 everywhere.
        final TimeZone gmt = TimeZone.getTimeZone("GMT");
        timeFormat.setTimeZone(gmt);
        dateFormat.setTimeZone(gmt);
    }

    public void setDuration(final Date start, final Date end) {
        // Only the start's day is shown; for an end on a later day, only its time appears.
        setText(TextUtils2.format(getResources().getString(R.string.session_duration_format,
                dateFormat.format(start), timeFormat.format(start), timeFormat.format(end))));
    }
}
