/*
 * Declares the four roles of the terms screen: a screen the presenter drives, a router for
 * navigation, a presenter that receives user events, and a provider of reactive page, config, link
 * and acceptance data.
 */
package com.allenex.eventicious.ui.terms;

import com.allenex.eventicious.Color;
import com.allenex.eventicious.config.AppConfig;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.List;

import io.reactivex.Completable;

interface TermsContract {

    interface TermsScreen
    {
        void setButtonEnabled(final boolean enabled);

        void setColor(final Color color);

        /**
         * Gets any list whose size is not exactly one, including an empty list; TermsPresenterImpl
         * sends a one-element list to setPage instead.
         */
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

    interface TermsDataProvider {

        Single<List<PageContract.Page>> getPages();

        Single<AppConfig> getConfig();

        Single<String> getLink();

        Completable acceptTerms();

        /**
         * Emits a Boolean that picks the next screen after acceptance, or completes empty, in
         * which case the presenter opens the events list.
         */
        Maybe<Boolean> observeAccepted();
    }
}
