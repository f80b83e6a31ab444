/*
 * Navigates from the terms screen using the Flow instance found through the context. The menu and
 * the events list replace the whole history, so back does not return to the terms.
 */
package com.allenex.eventicious.ui.terms;

import android.content.Context;

import com.allenex.eventicious.ui.events.EventsKey;
import com.allenex.eventicious.ui.menu.MenuKey;
import com.allenex.eventicious.ui.web.WebKey;
import com.allenex.eventicious.ui.web.WebLinksHandlingPolicy;
import com.allenex.eventicious.ui.web.resources.WebResourceFactory;
import com.allenex.powernestle.mercurydevelios.R;

import flow.Direction;
import flow.Flow;

final class TermsRouterImpl implements TermsContract.TermsRouter {

    private final Context context;

    TermsRouterImpl(final Context context) {
        this.context = context;
    }

    @Override
    public void openMenu() {
        Flow.get(context).replaceHistory(new MenuKey(), Direction.FORWARD);
    }

    @Override
    public void openEvents() {
        final Flow flow = Flow.get(context);
        flow.replaceHistory(new EventsKey(), Direction.FORWARD);
    }

    @Override
    public void openLink(final String url) {
        final Flow flow = Flow.get(context);
        // set keeps the existing history, so the web screen, titled with the terms webview string,
        // opens on top of the terms screen.
        flow.set(new WebKey(
                WebResourceFactory.createUrl(url, context.getString(R.string.terms_webview_title)),
                false,
                WebLinksHandlingPolicy.createDefaultPolicy())
        );
    }
}
