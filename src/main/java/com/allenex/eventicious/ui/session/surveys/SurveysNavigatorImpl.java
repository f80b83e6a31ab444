/*
 * Opens a survey by building a web resource URL from the link and title and setting a WebKey for
 * it as the new Flow key. The stored context must be one that Flow.get can resolve.
 */
package com.allenex.eventicious.ui.session.surveys;

import android.content.Context;

import com.allenex.eventicious.ui.web.WebKey;
import com.allenex.eventicious.ui.web.resources.WebResourceFactory;

import flow.Flow;

final class SurveysNavigatorImpl implements SurveysContract.SurveysNavigator {

    private final Context context;

    SurveysNavigatorImpl(final Context context) {
        this.context = context;
    }

    @Override
    public void openSurvey(final String title, final String link) {
        Flow.get(context).set(new WebKey(WebResourceFactory.createUrl(link, title)));
    }

}
