/*
 * Questions tab of a session screen. It builds the tab header, whose badge comes from
 * QuestionsTabInfo through a TabBadgePresenterImpl, and the tab content, a SessionQuestionsView
 * wired to a QuestionsPresenterImpl. Both read the session id from the inherited state and take
 * their repositories and DAOs from the app component.
 */
package com.allenex.eventicious.ui.session.question;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.allenex.eventicious.App;
import com.allenex.eventicious.ui.auth.RegistrationRouter;
import com.allenex.eventicious.ui.auth.StartupRouteResolver;
import com.allenex.eventicious.ui.pager.PagerTab;
import com.allenex.eventicious.ui.pager.PagerTabView;
import com.allenex.eventicious.ui.pager.TabBadgePresenterImpl;
import com.allenex.eventicious.ui.session.SessionContract;
import com.allenex.eventicious.ui.session.SessionTab;
import com.allenex.powernestle.mercurydevelios.R;

public final class SessionQuestionsTab extends SessionTab {
    public SessionQuestionsTab(SessionContract.SessionRepository.SessionData sessionData) {
        super(sessionData);
    }

    @Override public View createTabView(Context context, TabLayout.Tab sessionTab) {
        final long id = state.session.getSessionId();
        final App.AppComponent component = App.from(context).getComponent();
        final QuestionsTabInfo badgeProvider = new QuestionsTabInfo(context,
            component.getEventServices().getEventRepository(), component.getDatabase().getQuestionDao(), id);
        final PagerTab.TabBadgePresenter presenter = new TabBadgePresenterImpl(badgeProvider);
        presenter.bindTab(sessionTab);

        final PagerTabView view = new PagerTabView(context);
        view.setPresenter(presenter);
        sessionTab.setCustomView(view)
            .setIcon(R.drawable.icon_question_24);

        return view;
    }

    @Override
    public View createView(Context context) {
        long id = state.session.getSessionId();

        App.AppComponent component = App.from(context).getComponent();
        QuestionsInteractorImpl provider = new QuestionsInteractorImpl(context, id);
        StartupRouteResolver authCheck = new StartupRouteResolver(component.getEventServices().getEventRepository(),
                component.getDatabase().getUserDao(), component.getDatabase().getEventDao(),
                new RegistrationRouter(context, 2));
        ContactNavigator replyListener = new ContactNavigator(context);
        // Replies are routed through a ContactNavigator, and the login check goes through the
        // StartupRouteResolver built above.
        QuestionsPresenterImpl questionsPresenter = new QuestionsPresenterImpl(provider, replyListener, authCheck);

        SessionQuestionsView view = new SessionQuestionsView(context);
        // The presenter must be set before the view is attached, because onAttachedToWindow calls
        // it right away.
        view.setPresenter(questionsPresenter);
        return view;
    }

    @Override
    public SessionTab.Type type() {
        return SessionTab.Type.QUESTIONS;
    }

    @Override
    public boolean equals(Object obj) {
        // Any two instances of this class are equal whatever session data they hold, and hashCode
        // depends only on the class, which keeps the two consistent.
        return this == obj || (obj != null && getClass() == obj.getClass());
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }
}
