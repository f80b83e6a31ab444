/*
 * Presents the survey list to a view. Attaching subscribes to the data source, turns each emitted
 * list of surveys into list items on an io thread, and pairs them with the result of a.a over a
 * DotsDiffCallback built from the last applied items. Both are then handed to the view on the main
 * thread. The stored surveys list is copied on the io thread and replaced on the main thread, so
 * both steps hold the presenter's lock. Detaching drops the view and disposes the subscription,
 * and a click reaches the navigator only when it carries a link.
 */
package com.allenex.eventicious.ui.session.surveys;

import android.text.TextUtils;

import com.cuttingedge.adapter2recycler.a_2;
import com.allenex.eventicious.db.entities.Survey;
import com.allenex.eventicious.logging.Logger;
import com.allenex.eventicious.ui.common.DotsDiffCallback;

import java.util.ArrayList;
import java.util.List;

final class SessionSurveysPresenter implements SurveysContract.SurveysPresenter {

    private final SurveysContract.SurveysDataSource dataSource;
    private final SurveysContract.SurveysNavigator navigator;
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Holds the items last sent to the view, which serve as the old side of the next
     * DotsDiffCallback.
     */
    private final List<a_2> surveys = new ArrayList<>();

    /**
     * Null while detached; applySurveys checks it before calling showSurveys.
     */
    private SurveysContract.SurveysListView view;

    SessionSurveysPresenter(final SurveysContract.SurveysDataSource dataSource,
                                   final SurveysContract.SurveysNavigator navigator) {
        this.dataSource = dataSource;
        this.navigator = navigator;
    }

    @Override
    public void attachView(final SurveysContract.SurveysListView view) {
        this.view = view;
        disposables.add(
                dataSource.loadSurveys()
                .map(surveys -> {
                    final List<a_2> listItems = new ArrayList<>();

                    for (final Survey survey : surveys) {
                        listItems.add(new SurveyListAdapter.SurveyItem(survey));
                    }

                    return listItems;
                })
                .map(items -> {
                    // Locks on the presenter so that copying surveys cannot interleave with
                    // applySurveys clearing and refilling it.
                    synchronized (SessionSurveysPresenter.this) {
                        return new android.support.v4.util.Pair<>(items, com.minyushov.android.adapter2recyclerx.a.a(
                                new DotsDiffCallback(new ArrayList<>(surveys), items)));
                    }

                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(items -> applySurveys(items.first, items.second),
                        throwable -> {
                            Logger.logError("Surveys", "Unable to load surveys", throwable);
                        })
        );

    }

    @Override
    public void detachView() {
        this.view = null;
        // clear disposes the current subscription but leaves the container usable, so a later
        // attachView can add a new one.
        disposables.clear();
    }

    @Override
    public void onSurveyClicked(final String title, final String link) {
        // A null or empty link opens nothing.
        if (!TextUtils.isEmpty(link)) {
            navigator.openSurvey(title, link);
        }
    }

    private void applySurveys(final List<a_2> surveys,
                              final com.minyushov.android.adapter2recyclerx.a.b diff) {
        // The list is replaced under the same lock that the io-thread copy takes.
        synchronized (this) {
            this.surveys.clear();
            this.surveys.addAll(surveys);
        }

        if (view != null) {
            view.showSurveys(surveys, diff);
        }
    }

}
