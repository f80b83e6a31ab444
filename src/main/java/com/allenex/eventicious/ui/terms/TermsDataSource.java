/*
 * Supplies the terms screen's data from the strings source, resources, app config and the
 * acceptance and event services. Pages come from the strings source's terms when they have a title
 * or body text; otherwise they come from bundled string arrays paired with three fixed
 * illustrations. The link falls back to a bundled string when the strings source emits none.
 * acceptTerms delegates to the acceptance store, and observeAccepted maps the current event stream
 * through ConfirmationRequiredMapper.
 */
package com.allenex.eventicious.ui.terms;

import android.content.res.Resources;

import com.allenex.eventicious.config.AppConfig;
import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.l.TextUtils2;
import com.allenex.eventicious.services.auth.AuthApi;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.services.events.ProfileCardOperators;
import com.allenex.eventicious.services.acceptance.AcceptanceStore;
import com.allenex.eventicious.services.strings.Strings;
import com.allenex.eventicious.services.strings.StringsSource;
import com.allenex.powernestle.mercurydevelios.R;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.reactivex.Completable;

final class TermsDataSource implements TermsContract.TermsDataProvider {

    /**
     * Illustrations for the default pages, matched by index to the title and content arrays;
     * defaultPages reads index i here for every title, so the titles array must not be longer than
     * this list.
     */
    private static final List<Integer> PAGE_IMAGES =
            Collections.unmodifiableList(Arrays.asList(
                    R.drawable.policy_bubbles,
                    R.drawable.policy_square,
                    R.drawable.policy_thumbup
            ));

    private final AcceptanceStore eventsRepository;
    private final AppConfig config;
    private final StringsSource stringsRepository;
    private final EventServiceApi.CurrentEventService settings;
    private final Resources resources;
    private final AuthApi.RegistrationSkipApi authRepository;
    private final EventDataStore.AdvertisementDao userSource;

    TermsDataSource(
            final AcceptanceStore eventsRepository,
            final AppConfig eventsProvider,
            final StringsSource repository,
            final Resources resources,
            final EventServiceApi.CurrentEventService settings,
            final AuthApi.RegistrationSkipApi authRepository,
            final EventDataStore.AdvertisementDao userSource
    ) {
        this.eventsRepository = eventsRepository;
        this.config = eventsProvider;
        this.stringsRepository = repository;
        this.resources = resources;
        this.settings = settings;
        this.authRepository = authRepository;
        this.userSource = userSource;
    }

    @Override
    public Completable acceptTerms() {
        return eventsRepository.accept();
    }

    @Override
    public Maybe<Boolean> observeAccepted() {
        return settings.observeCurrentEvent()
                .to(new ProfileCardOperators.ConfirmationRequiredMapper(authRepository, userSource));
    }

    @Override
    public Single<List<PageContract.Page>> getPages() {
        // An empty stream becomes an empty Strings, and first takes only the first emission, so
        // the map always receives a Strings object even when the source emits nothing.
        return stringsRepository.getStrings()
                .defaultIfEmpty(new Strings())
                .first(new Strings())
                .map(strings -> {
                    // Terms with a non-empty title or non-empty text, for example an empty title
                    // with body text, become one page with image 0, which the single-page view
                    // ignores; null terms or terms with both parts empty fall back to the bundled
                    // default pages.
                    final Strings.Terms terms = strings.getTerms();
                    return terms != null && (
                            !TextUtils2.isEmpty((CharSequence) terms.getTitle()) ||
                            !TextUtils2.isEmpty((CharSequence) terms.getText())
                    ) ?
                            Collections.singletonList((PageContract.Page) new TermsPage(terms.getTitle(), terms.getText(), 0)) :
                            defaultPages();
                });
    }

    @Override
    public Single<AppConfig> getConfig() {
        return Single.just(config);
    }

    @Override
    public Single<String> getLink() {
        // firstElement takes only the first emitted link; if the source completes without one,
        // toSingle substitutes the bundled terms link string.
        return stringsRepository.getTermsLink(resources)
                .firstElement()
                .toSingle(resources.getString(R.string.link_terms));
    }

    /**
     * Builds one page per title, pairing index i with content[i] and PAGE_IMAGES.get(i), so the
     * content array needs at least as many entries as titles. For example, three titles give three
     * pages with the bubbles, square and thumb-up images in that order.
     */
    private List<PageContract.Page> defaultPages() {
        final String[] titles = resources.getStringArray(R.array.terms_pages_titles);
        final String[] content = resources.getStringArray(R.array.terms_pages_content);

        final List<PageContract.Page> pages = new ArrayList<>(titles.length);
        for (int i = 0; i < titles.length; ++i) {
            pages.add(new TermsPage(titles[i], content[i], PAGE_IMAGES.get(i)));
        }

        return pages;
    }
}
