/*
 * Schedule row for an event session: an optional icon, the title and a favorite checkbox. When the
 * user toggles the checkbox, the change is reported, together with the bound session, to the
 * listener set through setOnFavoriteChangeListener.
 */
package com.allenex.eventicious.ui.schedule.adapter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.allenex.eventicious.db.entities.Session;
import com.allenex.eventicious.services.assets.IconResources;
import com.allenex.eventicious.ui.common.listener.ValueListener;
import com.allenex.eventicious.ui.common.utils.TouchDelegateUtils;
import com.allenex.eventicious.ui.schedule.FavoriteChangeTarget;
import com.allenex.powernestle.mercurydevelios.R;

public final class SessionEventItemView extends FrameLayout implements FavoriteChangeTarget {

    private final TextView titleView;
    private final ImageView iconView;
    private final CheckBox favoriteCheckbox;
    private ValueListener<Session> favoriteListener;

    public SessionEventItemView(Context context) {
        this(context, null);
    }

    public SessionEventItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SessionEventItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The view is built on a theme wrapper, and inflation through getContext() gives the
        // children the event theme.
        super(new ContextThemeWrapper(context, R.style.Eventicious_Theme_Schedule_Session_Event), attrs, defStyleAttr);

        inflate(getContext(), R.layout.i_session_event, this);
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        titleView = (TextView) findViewById(R.id.session_title);
        iconView = (ImageView) findViewById(R.id.session_icon);
        favoriteCheckbox = (CheckBox) findViewById(R.id.session_favorite);

        final View favoriteButton = (View) favoriteCheckbox.getParent();
        TouchDelegateUtils.expandTouchArea(favoriteButton, favoriteCheckbox, R.dimen.space_16);
    }

    public void setSession(Session session, boolean favorite) {
        // -1 is the fallback when no 16-size icon matches the session's icon code. The icon is
        // then set to GONE, so the title takes its space.
        final int iconId = IconResources.getIcon16(session.getIcon(), -1);
        if (iconId != -1) {
            iconView.setVisibility(VISIBLE);
            iconView.setImageResource(iconId);
        } else {
            iconView.setVisibility(GONE);
        }

        titleView.setText(session.getTitle());
        // The old listener is detached before setChecked, so restoring the checked state of a
        // reused row does not report a favorite change for either the old or the new session.
        favoriteCheckbox.setOnCheckedChangeListener(null);
        favoriteCheckbox.setChecked(favorite);
        // The new listener captures this session. favoriteListener is read only when the box is
        // toggled, so the listener can be set before or after setSession.
        favoriteCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> favoriteListener.onValueChanged(session, isChecked));
    }

    @Override
    public void setOnFavoriteChangeListener(ValueListener<Session> favoriteListener) {
        this.favoriteListener = favoriteListener;
    }
}
