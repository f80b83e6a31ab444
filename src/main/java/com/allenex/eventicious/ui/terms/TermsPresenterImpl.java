/*
 * Presenter of the terms screen. On attach it loads the pages and, for MULTI_EVENT_V2 apps, the
 * config color. The checkbox state enables the continue button. Continue records acceptance and
 * then navigates by the accepted result, and the rules link opens the terms URL. All subscriptions
 * share one CompositeDisposable that is cleared on detach, so attachView can run again after
 * detach.
 */
package com.allenex.eventicious.ui.terms;

import com.allenex.eventicious.config.AppConfig;
import com.allenex.eventicious.config.ApplicationType;
import com.allenex.eventicious.ui.auth.AuthContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

final class TermsPresenterImpl implements TermsContract.TermsPresenter {

    private final AuthContract.StartupSource authSettings;
    private TermsContract.TermsScreen view;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final TermsContract.TermsDataProvider dataSource;
    private final TermsContract.TermsRouter router;

    TermsPresenterImpl(
            final TermsContract.TermsDataProvider dataSource,
            final TermsContract.TermsRouter router,
            final AuthContract.StartupSource authSettings
    ) {
        this.dataSource = dataSource;
        this.router = router;
        this.authSettings = authSettings;
    }

    @Override
    public void attachView(final TermsContract.TermsScreen view) {
        this.view = view;
        disposables.add(dataSource.getPages()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(terms -> {
                    // Exactly one page goes to the scrolling single-page layout; any other count,
                    // including zero, goes to the pager.
                    if (terms.size() == 1) {
                        view.setPage(terms.get(0));
                    } else {
                        view.setPages(terms);
                    }
                }));
        // No scheduler is applied here. filter turns the Single into a Maybe, so a config of any
        // other application type emits nothing and the background keeps its default.
        disposables.add(dataSource.getConfig()
                .filter((Predicate<AppConfig>) cfg -> cfg.getGeneral().getApplicationType() == ApplicationType.MULTI_EVENT_V2)
                .map(cfg -> cfg.getGeneral().getColor())
                .subscribe(ColorConsumer.create(view)));
    }

    @Override
    public void detach() {
        view = null;
        // clear disposes the current subscriptions but, unlike dispose, leaves the container
        // usable for the next attach.
        disposables.clear();
    }

    @Override
    public void onAcceptChanged(final boolean accepted) {
        if (view == null) {
            return;
        }

        view.setButtonEnabled(accepted);
    }

    @Override
    public void onContinueClicked() {
        if (view == null) {
            return;
        }
        // acceptTerms must complete before observeAccepted is subscribed. A true result runs the
        // startup action, false opens the menu, and an error or an empty result opens the events
        // list.
        disposables.add(dataSource.acceptTerms()
                .andThen(dataSource.observeAccepted())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(accepted -> {
                    if (accepted) {
                        disposables.add(authSettings.getStartupAction().subscribe());
                    } else {
                        router.openMenu();
                    }
                }, throwable -> router.openEvents(),
                        OpenEventsAction.create(router)));
    }

    @Override
    public void onRulesClicked() {
        disposables.add(dataSource.getLink().subscribe(LinkConsumer.create(router)));
    }
}
