/*
 * Row for filler sessions, themed with the filler style. It shows an optional icon and the session
 * title with a hair space in front.
 */
package com.allenex.eventicious.ui.schedule.adapter.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.allenex.eventicious.db.entities.Session;
import com.allenex.eventicious.services.assets.IconResources;
import com.allenex.powernestle.mercurydevelios.R;

public final class SessionFillerItemView extends FrameLayout {

    private final TextView titleView;
    private final ImageView iconView;

    public SessionFillerItemView(Context context) {
        this(context, null);
    }

    public SessionFillerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SessionFillerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Wrapping the context in the filler theme, and inflating through getContext(), gives the
        // children the filler styling.
        super(new ContextThemeWrapper(context, R.style.Eventicious_Theme_Schedule_Session_Filler), attrs, defStyleAttr);

        inflate(getContext(), R.layout.i_session_filler, this);
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        titleView = (TextView) findViewById(R.id.session_title);
        iconView = (ImageView) findViewById(R.id.session_icon);
    }

    public void setSession(Session session) {
        // -1 means no icon was found for the session's icon code; the icon view is then GONE.
        final int iconId = IconResources.getIcon16(session.getIcon(), -1);
        final String title = session.getTitle();
        if (iconId != -1) {
            iconView.setVisibility(VISIBLE);
            iconView.setImageResource(iconId);
        } else {
            iconView.setVisibility(GONE);
        }
        titleView.setText(preparedTitle(title));
    }

    /**
     * Prepends one hair space to a non-empty title; e.g. "Lunch" becomes a 6-character sequence
     * starting with U+200A. A null or empty title is returned as it is. The builder is sized to
     * the title length plus one, which is exactly the result's length.
     */
    private static CharSequence preparedTitle(CharSequence str) {
        final CharSequence result;
        if (!TextUtils.isEmpty(str)) {
            final StringBuilder sb = new StringBuilder(str.length() + 1);
            sb.append('\u200A'); // Hair space
            sb.append(str);
            result = sb;
        } else {
            result = str;
        }
        return result;
    }
}
