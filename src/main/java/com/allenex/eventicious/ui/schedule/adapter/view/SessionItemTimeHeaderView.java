/*
 * Time column for a session row. It shows the session's start and end times in two text views,
 * both formatted by one TimeFormat fixed to GMT.
 */
package com.allenex.eventicious.ui.schedule.adapter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allenex.eventicious.db.entities.Session;
import com.allenex.eventicious.utils.TimeFormat;
import com.allenex.powernestle.mercurydevelios.R;

import java.text.DateFormat;
import java.util.TimeZone;

public final class SessionItemTimeHeaderView extends FrameLayout {

    private final TextView startTimeView;
    private final TextView endTimeView;
    private final DateFormat dateFormat;

    public SessionItemTimeHeaderView(Context context) {
        this(context, null);
    }

    public SessionItemTimeHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SessionItemTimeHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.i_session_time_header, this);
        // Unlike the other rows, the width wraps its content, so the column is only as wide as the
        // printed times.
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        startTimeView = (TextView) findViewById(R.id.session_start_time);
        endTimeView = (TextView) findViewById(R.id.session_end_time);
        // TimeFormat receives both the dateformat_time_12h and the dateformat_time_24h pattern
        // resources.
        dateFormat = new TimeFormat(context, R.string.dateformat_time_12h, R.string.dateformat_time_24h);
        // Fixing the zone to GMT stops the printed times from shifting with the device's zone. For
        // example, a start instant of 09:30 GMT shows the 09:30 wall time on any device, in
        // whichever pattern applies.
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    public void setSession(Session session) {
        final String startTime = dateFormat.format(session.getStartDate());
        final String endTime = dateFormat.format(session.getEndDate());
        startTimeView.setText(startTime);
        endTimeView.setText(endTime);
    }

}
