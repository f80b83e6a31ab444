/*
 * The info tab of the session screen labels its tab with a PagerTabView that carries the info icon
 * and text. It builds its page as a SessionInfoView wired to a SessionInfoPresenter, which reads
 * from a SessionInfoSource for the session held in its state.
 */
package com.allenex.eventicious.ui.session.info;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.allenex.eventicious.App;
import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.ui.pager.PagerTabView;
import com.allenex.eventicious.ui.session.SessionContract;
import com.allenex.eventicious.ui.session.SessionTab;
import com.allenex.powernestle.mercurydevelios.R;

public final class SessionInfoTab extends SessionTab {
    public SessionInfoTab(SessionContract.SessionRepository.SessionData state) {
        super(state);
    }

    @Override
    public View createTabView(Context context, TabLayout.Tab tab) {
        PagerTabView view = new PagerTabView(context);

        tab.setCustomView(view)
                .setIcon(R.drawable.icon_info_24)
                .setText(R.string.common_info);

        return view;
    }

    @Override
    public View createView(Context context) {
        App.AppComponent component = App.from(context).getComponent();
        EventDataStore.SessionFavoriteDao repository = component.getDatabase().getSessionFavoriteDao();

        // The session id is read from state once, when the page is created; the source then loads
        // that session from the database by id.
        long sessionId = state.session.getSessionId();

        SessionInfoSource source = new SessionInfoSource(sessionId, repository);
        SessionInfoPresenter presenter = new SessionInfoPresenter(source);

        SessionInfoView view = new SessionInfoView(context);
        view.setPresenter(presenter);

        return view;
    }

    @Override
    public SessionTab.Type type() {
        return SessionTab.Type.INFO;
    }

    /**
     * Equality depends only on the class, so info tabs built from different SessionData, such as
     * successive emissions, compare equal; hashCode uses the class hash to match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        return o != null && getClass() == o.getClass();
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }
}
