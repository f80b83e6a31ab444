/*
 * Opens schedule targets through the Flow found on the stored context, sending ads to a web page
 * and sessions to their screen by id.
 */
package com.allenex.eventicious.ui.schedule;

import android.content.Context;

import com.allenex.eventicious.db.entities.Advertisement;
import com.allenex.eventicious.db.entities.Session;
import com.allenex.eventicious.ui.session.SessionKey;
import com.allenex.eventicious.ui.web.WebKey;
import com.allenex.eventicious.ui.web.resources.WebResourceFactory;

import flow.Flow;

public final class ScheduleNavigatorImpl implements ScheduleContract.ScheduleNavigator {
    private final Context context;

    public ScheduleNavigatorImpl(Context context) {
        this.context = context;
    }

    @Override
    public void openAdvertisement(Advertisement ad) {
        // The web page is built from the ad's site URL and title.
        Flow.get(context).set(new WebKey(WebResourceFactory.createUrl(ad.getUrl(), ad.getTitle())));
    }

    @Override
    public void openSession(Session session) {
        // The session screen key is built from the session id alone.
        Flow.get(context).set(new SessionKey(session.getSessionId()));
    }
}
