package com.allenex.eventicious.ui.common.options;

import com.jakewharton.rxrelay2.b;
import com.jakewharton.rxrelay2.c;

import io.reactivex.disposables.a;

import java.util.List;

/**
 * Shows or hides the view according to whether the item list is empty. Handling a selected item is
 * left to subclasses.
 */
public abstract class OptionsMenuPresenter implements OptionsContract.Presenter {

    private final a disposables = new a();

    private final c<List<OptionItem>> itemsRelay = b.a();
    private final OptionsContract.ItemsSource source;

    private OptionsContract.View2 view;

    public OptionsMenuPresenter(OptionsContract.ItemsSource source) {
        this.source = source;
    }

    protected OptionsContract.View2 getView() {
        return view;
    }

    @Override
    public void attachView(OptionsContract.View2 view) {
        this.view = view;

        disposables.a(source.observeItems()
                .d(itemsRelay));

        // visibility follows whether there are any items, updated on the main thread
        disposables.a(itemsRelay
                .a(io.reactivex.a.b.a.a())
                .d(items -> {
                    if (items.isEmpty()) {
                        view.hide();
                    } else {
                        view.show();
                    }
                }));
    }

    @Override
    public void detachView() {
        // A second call skips the view and only repeats the disposables call.
        if (view != null) {
            view.hideMenu();
            view = null;
        }
        disposables.a();
    }

    @Override
    public void openMenu() {
        // Ignored while no view is attached.
        if (view != null) {
            disposables.a(itemsRelay
                    .j()
                    .a(io.reactivex.a.b.a.a())
                    .c(items -> {
                        // Checked again because the view may be detached before the items arrive.
                        if (view != null) {
                            view.showMenu(items);
                        }
                    }));
        }
    }

}
