/*
 * Wires the surveys tab of a session screen. createTabView builds a tab header whose text comes
 * from SurveysTabTitle through a badge presenter bound to the tab, and gives it a list icon.
 * createView assembles the data source, navigator, presenter and view from the app component, and
 * returns the view with its presenter already set, so it is ready before being attached. Equality
 * is by class alone.
 */
package com.allenex.eventicious.ui.session.surveys;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.allenex.eventicious.App;
import com.allenex.eventicious.ui.pager.PagerTab;
import com.allenex.eventicious.ui.pager.PagerTabView;
import com.allenex.eventicious.ui.pager.TabBadgePresenterImpl;
import com.allenex.eventicious.ui.session.SessionContract;
import com.allenex.eventicious.ui.session.SessionTab;
import com.allenex.powernestle.mercurydevelios.R;

public final class SurveysTab extends SessionTab {

    public SurveysTab(final SessionContract.SessionRepository.SessionData state) {
        super(state);
    }

    @Override
    public View createTabView(final Context context, final TabLayout.Tab tab) {
        final App.AppComponent component = App.from(context).getComponent();

        final SurveysTabTitle title = new SurveysTabTitle(context,
                component.getEventServices().getCurrentEvent());

        final PagerTab.TabBadgePresenter titlePresenter = new TabBadgePresenterImpl(title);
        titlePresenter.bindTab(tab);

        final PagerTabView tabView = new PagerTabView(context);
        tabView.setPresenter(titlePresenter);

        // setCustomView returns the tab, which lets setIcon be chained onto it.
        tab.setCustomView(tabView).setIcon(R.drawable.icon_list_24);
        return tabView;
    }

    @Override
    public View createView(final Context context) {
        final App.AppComponent component = App.from(context).getComponent();

        final SurveysDataSourceImpl dataSource = new SurveysDataSourceImpl(state.session,
                component.getDatabase().getSurveyDao());
        final SurveysNavigatorImpl navigator = new SurveysNavigatorImpl(context);
        // Each call creates a new presenter, so every view gets its own subscription and its own
        // stored items.
        final SessionSurveysPresenter presenter = new SessionSurveysPresenter(dataSource, navigator);

        final SessionSurveysView view = new SessionSurveysView(context);
        view.setPresenter(presenter);

        return view;
    }

    @Override
    public Type type() {
        return Type.SURVEYS;
    }

    @Override
    public boolean equals(final Object o) {
        // Any two SurveysTab instances are equal whatever session data they hold, which matches
        // hashCode using only the class.
        return this == o || o != null && getClass() == o.getClass();
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }
}
