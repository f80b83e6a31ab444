package com.allenex.eventicious.ui.terms;

import com.allenex.eventicious.Color;
import com.allenex.eventicious.config.AppConfig;

import io.reactivex.i;
import io.reactivex.s;

import java.util.List;

interface TermsContract {

    /**
     * Implemented by TermsView; the presenter calls setPage for exactly one page and setPages
     * otherwise.
     */
    interface TermsScreen
    {
        void setButtonEnabled(final boolean enabled);

        void setColor(final Color color);

        void setPages(final List<PageContract.Page> pages);

        void setPage(PageContract.Page page);
    }

    interface TermsRouter {

        /**
         * Opens events list
         */
        void openEvents();

        /**
         * Opens the menu page.
         */
        void openMenu();

        /**
         * Opens a link
         * @param url link
         */
        void openLink(final String url);
    }

    interface TermsPresenter {

        void attachView(final TermsScreen view);

        void detach();

        void onAcceptChanged(final boolean accepted);

        void onRulesClicked();

        void onContinueClicked();
    }

    /**
     * observeAccepted decides the route after acceptTerms: true runs the startup action, false
     * opens the menu.
     */
    interface TermsDataProvider {

        s<List<PageContract.Page>> getPages();

        s<AppConfig> getConfig();

        s<String> getLink();

        io.reactivex.a acceptTerms();

        i<Boolean> observeAccepted();
    }
}
