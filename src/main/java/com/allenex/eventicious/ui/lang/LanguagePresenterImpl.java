package com.allenex.eventicious.ui.lang;

/**
 * On attach, loads the language list and the current locale into the view.
 */
final class LanguagePresenterImpl implements LanguageContract.LanguagePresenter {

    private final LanguageContract.LanguageSource source;
    /**
     * Holds both loads so that detach can release them together.
     */
    private final io.reactivex.disposables.a disposables = new io.reactivex.disposables.a();

    LanguagePresenterImpl(final LanguageContract.LanguageSource source) {
        this.source = source;
    }

    @Override
    public void attach(final LanguageContract.LanguageView view) {
        disposables.a(source.loadLanguages()
                .b(io.reactivex.f.a.b())
                .a(io.reactivex.a.b.a.a())
                .e(view::show));
        disposables.a(source.loadSelectedLocale()
                .e(view::setupLocale));
    }

    @Override
    public void detach() {
        // Called from the dialog's onDetachedFromWindow.
        disposables.a();
    }
}
