/*
 * Hosts the surveys RecyclerView and acts as the presenter's list view. Attaching to a window
 * calls attachView and detaching calls detachView, so loading runs only while the view is on
 * screen. The constructor builds a ModularAdapter over an empty list and registers a
 * SurveyListAdapter whose a(SurveyItem) forwards the item's title and link to the presenter.
 * setPresenter must be called before the view is attached, because both window callbacks and that
 * handler dereference presenter.
 */
package com.allenex.eventicious.ui.session.surveys;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;

import com.cuttingedge.adapter2recycler.Adapter.ModularAdapter;
import com.cuttingedge.adapter2recycler.a_2;
import com.allenex.powernestle.mercurydevelios.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays the surveys list.
 */

final class SessionSurveysView extends FrameLayout implements SurveysContract.SurveysListView {

    private final ModularAdapter<RecyclerView.ViewHolder, a_2> adapter;

    private SurveysContract.SurveysPresenter presenter;

    public SessionSurveysView(final Context context) {
        this(context, null);
    }

    public SessionSurveysView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SessionSurveysView(final Context context, final AttributeSet attrs,
                              final int defStyle) {
        super(new ContextThemeWrapper(context, R.style.Eventicious_Theme_Session_Details),
                attrs, defStyle);

        inflate(getContext(), R.layout.v_session_surveys, this);
        final RecyclerView recyclerView = findViewById(R.id.session_surveys);
        // The adapter starts with an empty list, and showSurveys relies on that to recognise the
        // first load.
        adapter = new com.cuttingedge.adapter2recycler.Adapter.a<a_2>(
                recyclerView, new ArrayList<a_2>()).a();

        // Overrides a(SurveyItem) to pass the item's title and link to presenter.onSurveyClicked.
        final SurveyListAdapter surveyListAdapter = new SurveyListAdapter() {
            @Override
            public void a(final SurveyItem item) {
                presenter.onSurveyClicked(item.title, item.link);
            }
        };

        surveyListAdapter.a(adapter);
    }

    public void setPresenter(final SurveysContract.SurveysPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.attachView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.detachView();
    }

    @Override
    public void showSurveys(final List<a_2> clipboardItems,
                            final com.minyushov.android.adapter2recyclerx.a.b updateCallback) {
        // When the adapter is still empty or no callback is given, the list is swapped with true.
        // Otherwise it is swapped with false, and then updateCallback.a is applied to the adapter.
        // For example, the first emission takes the true path even though the presenter always
        // supplies a callback.
        if (adapter.getList().isEmpty() || updateCallback == null) {
            adapter.swap(clipboardItems, true);
        } else {
            adapter.swap(clipboardItems, false);
            updateCallback.a(adapter);
        }
    }

}
