/*
 * Connects an item source to an options view. On attach it pipes the source into a replaying relay
 * and shows or hides the view depending on whether the latest list is empty. openMenu takes the
 * current list once and shows it as a menu, and subclasses decide what a selection does.
 * attachView must come before openMenu, and detachView drops the subscriptions it created.
 */
package com.allenex.eventicious.ui.common.options;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.jakewharton.rxrelay2.Relay;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public abstract class OptionsMenuPresenter implements OptionsContract.Presenter {

    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * BehaviorRelay replays the latest list, so openMenu gets the current items without
     * subscribing to the source again.
     */
    private final Relay<List<OptionItem>> itemsRelay = BehaviorRelay.create();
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

        // Source values are pushed into the relay, which becomes the single stream that both the
        // visibility logic and openMenu read from.
        disposables.add(source.observeItems()
                .subscribe(itemsRelay));

        // visibility follows whether there are any items, updated on the main thread
        disposables.add(itemsRelay
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(items -> {
                    if (items.isEmpty()) {
                        view.hide();
                    } else {
                        view.show();
                    }
                }));
    }

    @Override
    public void detachView() {
        // Dismisses any open popup before the view reference is dropped; clear, unlike dispose,
        // leaves the composite reusable, so the same presenter can be attached again.
        if (view != null) {
            view.hideMenu();
            view = null;
        }
        disposables.clear();
    }

    @Override
    public void openMenu() {
        if (view != null) {
            // firstElement takes the replayed list, or waits for the first emission if the source
            // has not produced one yet, and then completes.
            disposables.add(itemsRelay
                    .firstElement()
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(items -> {
                        // The view may detach between the click and delivery on the main thread,
                        // so it is checked again here.
                        if (view != null) {
                            view.showMenu(items);
                        }
                    }));
        }
    }

}
