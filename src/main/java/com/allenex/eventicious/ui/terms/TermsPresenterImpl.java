package com.allenex.eventicious.ui.terms;

import com.allenex.eventicious.config.AppConfig;
import com.allenex.eventicious.config.ApplicationType;
import com.allenex.eventicious.ui.auth.AuthContract;

final class TermsPresenterImpl implements TermsContract.TermsPresenter {

    private final AuthContract.StartupSource authSettings;
    private TermsContract.TermsScreen view;
    private final io.reactivex.disposables.a disposables = new io.reactivex.disposables.a();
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
        disposables.a(dataSource.getPages()
                .b(io.reactivex.f.a.b())
                .a(io.reactivex.a.b.a.a())
                .e(terms -> {
                    // Exactly one page uses the single scroll view; any other count, including
                    // zero, uses the pager.
                    if (terms.size() == 1) {
                        view.setPage(terms.get(0));
                    } else {
                        view.setPages(terms);
                    }
                }));
        // The theme color is applied only for MULTI_EVENT_V2 applications; other types keep the
        // layout's background.
        disposables.a(dataSource.getConfig()
                .a((io.reactivex.b.l<AppConfig>) cfg -> cfg.getGeneral().getApplicationType() == ApplicationType.MULTI_EVENT_V2)
                .e(cfg -> cfg.getGeneral().getColor())
                .c(ColorConsumer.create(view)));
    }

    @Override
    public void detach() {
        // Clearing the view makes onAcceptChanged and onContinueClicked do nothing until the next
        // attach.
        view = null;
        disposables.a();
    }

    @Override
    public void onAcceptChanged(final boolean accepted) {
        // Checkbox events can arrive while detached; they are dropped here.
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
        // Routing after acceptance: true runs the startup action and false opens the menu; the
        // throwable handler and OpenEventsAction both open the events list.
        disposables.a(dataSource.acceptTerms()
                .a(dataSource.observeAccepted())
                .b(io.reactivex.f.a.b())
                .a(io.reactivex.a.b.a.a())
                .a(accepted -> {
                    if (accepted) {
                        disposables.a(authSettings.getStartupAction().d());
                    } else {
                        router.openMenu();
                    }
                }, throwable -> router.openEvents(),
                        OpenEventsAction.create(router)));
    }

    @Override
    public void onRulesClicked() {
        // Works without an attached view, since only the router is needed.
        disposables.a(dataSource.getLink().e(LinkConsumer.create(router)));
    }
}
