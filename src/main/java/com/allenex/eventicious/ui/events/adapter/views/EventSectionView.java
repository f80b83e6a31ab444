/*
 * Header view for an events section: it inflates its layout into itself under a dedicated header
 * theme and shows a title chosen from a TimePosition.
 */
package com.allenex.eventicious.ui.events.adapter.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allenex.eventicious.ui.events.TimePosition;
import com.allenex.powernestle.mercurydevelios.R;

public final class EventSectionView extends FrameLayout {
    private final TextView titleView;

    public EventSectionView(Context context) {
        this(context, null);
    }

    public EventSectionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EventSectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Wrapping the context applies the header style to everything inflated below, whatever
        // theme the caller's context has.
        super(new ContextThemeWrapper(
                context,
                R.style.Eventicious_Theme_Events_Header),
                attrs, defStyleAttr);

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        inflate(getContext(), R.layout.i_event_section, this);

        titleView = findViewById(R.id.event_section_title);
    }

    public void setSection(TimePosition position) {
        // The index is passed to setText(int), so it is read as a string resource id; -1 means no
        // title, and the view is removed from layout instead.
        if (position.getIndex() != -1) {
            titleView.setText(position.getIndex());
        } else {
            titleView.setVisibility(GONE);
        }
    }
}
