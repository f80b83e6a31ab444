/*
 * Declares the four roles of the surveys screen: a data source that emits survey lists, and a
 * presenter bound to a list view. The list view receives items with an optional update callback,
 * and a navigator opens a survey by title and link.
 */
package com.allenex.eventicious.ui.session.surveys;

import com.cuttingedge.adapter2recycler.a_2;
import com.allenex.eventicious.db.entities.Survey;

import io.reactivex.Observable;

import java.util.List;

/**
 * Contains surveys module contracts.
 */

interface SurveysContract {

    interface SurveysDataSource {

        Observable<List<Survey>> loadSurveys();

    }

    interface SurveysPresenter {

        void attachView(SurveysListView view);

        void detachView();

        void onSurveyClicked(final String title, final String link);

    }

    interface SurveysListView {

        /**
         * updateCallback may be null, in which case SessionSurveysView swaps in the whole list.
         */
        void showSurveys(List<a_2> surveys, com.minyushov.android.adapter2recyclerx.a.b updateCallback);

    }

    interface SurveysNavigator {

        void openSurvey(final String title, final String link);

    }

}
