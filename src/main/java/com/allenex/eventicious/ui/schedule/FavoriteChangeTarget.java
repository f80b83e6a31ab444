package com.allenex.eventicious.ui.schedule;

import com.allenex.eventicious.db.entities.Session;
import com.allenex.eventicious.ui.common.listener.ValueListener;

/**
 * Lets a component accept a listener told of a session and its new checked state.
 */
public interface FavoriteChangeTarget {
    void setOnFavoriteChangeListener(ValueListener<Session> listener);
}
