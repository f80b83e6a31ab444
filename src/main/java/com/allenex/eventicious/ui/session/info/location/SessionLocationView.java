/*
 * A row showing a location's title, with a leading icon on the first row, plus a chevron and a
 * touch-feedback background when the location has a map. The constructor inflates the layout and
 * resolves the background once; the setters only toggle visibility and background.
 */
package com.allenex.eventicious.ui.session.info.location;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allenex.eventicious.ui.common.utils.ThemeAttributes;
import com.allenex.powernestle.mercurydevelios.R;

final class SessionLocationView extends ConstraintLayout {
    private final int background;
    private final View locationIcon;
    private final TextView titleView;
    private final View arrowView;

    public SessionLocationView(Context context) {
        this(context, null);
    }

    public SessionLocationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SessionLocationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(new ContextThemeWrapper(context, ThemeAttributes.resolveAttributeResourceId(context, R.attr.sessionDetailsInfoTheme)), attrs, defStyleAttr);

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inflate(getContext(), R.layout.i_session_location, this);

        locationIcon = findViewById(R.id.session_location_icon);
        titleView = (TextView)findViewById(R.id.session_location);
        arrowView = findViewById(R.id.session_location_chevron);

        // Resource id of the theme's selectableItemBackground, resolved once so setMap can reapply
        // it on every bind.
        background = ThemeAttributes.resolveAttributeResourceId(getContext(), com.facebook.stetho.R.attr.selectableItemBackground);
    }

    public void setIndex(final int position) {
        // INVISIBLE rather than GONE keeps the icon's space in the layout on rows after the first.
        locationIcon.setVisibility(position == 0 ? VISIBLE : INVISIBLE);
    }

    public void setTitle(final String title) {
        titleView.setText(title);
    }

    public void setMap(final Long mapId) {
        // Both branches set the chevron and the background, so a view reused for a new item
        // carries no state from the previous one; resource 0 removes the background.
        if (mapId != null) {
            arrowView.setVisibility(VISIBLE);
            setBackgroundResource(background);
        } else {
            arrowView.setVisibility(GONE);
            setBackgroundResource(0);
        }
    }
}
