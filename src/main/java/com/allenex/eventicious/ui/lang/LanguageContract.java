/*
 * Declares the view, presenter and data-source roles of the language picker: the presenter is
 * attached to a view, pulls the language list and current locale from the source, and pushes them
 * into the view until it is detached.
 */
package com.allenex.eventicious.ui.lang;

import com.allenex.eventicious.services.locale.AppLocale;

import io.reactivex.Single;

import java.util.List;

interface LanguageContract {
    interface LanguageView {
        void show(List<LanguageItem> languages);

        void setupLocale(AppLocale locale);
    }

    interface LanguagePresenter {
        void attach(LanguageView view);

        void detach();
    }

    interface LanguageSource {
        Single<List<LanguageItem>> loadLanguages();

        Single<AppLocale> loadSelectedLocale();
    }
}
