/*
 * Header row that prints one date using a weekday-day-month pattern read from a string resource.
 */
package com.allenex.eventicious.ui.schedule.adapter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allenex.eventicious.utils.DateHelper;
import com.allenex.powernestle.mercurydevelios.R;

import java.text.DateFormat;
import java.util.Date;

public final class SessionItemDayHeaderView extends FrameLayout {

    private final TextView headerDateView;
    private final DateFormat dayFormat;

    public SessionItemDayHeaderView(Context context) {
        this(context, null);
    }

    public SessionItemDayHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SessionItemDayHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.i_session_day_header, this);
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        headerDateView = (TextView) findViewById(R.id.header_date);
        // The pattern comes from resources, so the formatter is built here in the constructor,
        // where a context is available. The same instance is then reused for every setDay call.
        dayFormat = DateHelper.createGmtFormat(getContext().getString(R.string.dateformat_weekday_day_month));
    }

    public void setDay(Date day) {
        headerDateView.setText(dayFormat.format(day));
    }
}
