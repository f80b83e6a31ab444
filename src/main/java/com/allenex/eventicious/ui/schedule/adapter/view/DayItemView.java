/*
 * Schedule day cell showing a date's day-of-month number above its weekday name. setDay stores the
 * date and fills in the number. setShortFormat then fills in the name from that stored date, so it
 * must be called after setDay.
 */
package com.allenex.eventicious.ui.schedule.adapter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allenex.eventicious.ui.common.utils.ThemeAttributes;
import com.allenex.eventicious.ui.schedule.ScheduleDay;
import com.allenex.eventicious.utils.DateHelper;
import com.allenex.powernestle.mercurydevelios.R;

import java.text.DateFormat;
import java.util.Date;

public final class DayItemView extends LinearLayout {

    private final TextView dayDigitView;
    private final TextView dayNameView;

    /**
     * The pattern "d" gives the day of month without zero padding, e.g. 5 rather than 05.
     */
    private final DateFormat dayFormat = DateHelper.createGmtFormat("d");
    /**
     * EEEE gives the full weekday name and EE the abbreviated one. Each view holds its own
     * formatter instances.
     */
    private final DateFormat weekLongFormat = DateHelper.createGmtFormat("EEEE");
    private final DateFormat weekShortFormat = DateHelper.createGmtFormat("EE");

    private Date day;

    public DayItemView(Context context) {
        this(context, null);
    }

    public DayItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DayItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.i_schedule_day, this);
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The background is resolved from the theme attribute, which gives the cell borderless
        // selectable-item touch feedback.
        setBackgroundResource(ThemeAttributes.resolveAttributeResourceId(context, R.attr.selectableItemBackgroundBorderless));

        dayDigitView = (TextView) findViewById(R.id.day_digit);
        dayNameView = (TextView) findViewById(R.id.day_name);
    }

    public void setDay(ScheduleDay scheduleDay) {
        day = scheduleDay.getDate();
        dayDigitView.setText(dayFormat.format(scheduleDay.getDate()));
    }

    public void setShortFormat(boolean shortFormat) {
        // The chosen name is upper-cased in the default locale, e.g. a full name of Monday shows
        // as MONDAY.
        dayNameView.setText((shortFormat ? weekShortFormat : weekLongFormat)
            .format(day)
            .toUpperCase()
        );
    }
}
