/*
 * Connects the menu model, a view and the navigator. attach subscribes the view to menu snapshots
 * and to a closeable flag. selectItem records the tap, marks the menu closeable and routes it
 * through dispatchSelection, which opens a component directly or first checks authorization for
 * profile card and web components. A selection survives new snapshots only while an equal row is
 * still present, and resume repeats its navigation. detach drops the view and every subscription,
 * including pending auth checks.
 */
package com.allenex.eventicious.ui.menu;

import com.cuttingedge.adapter2recycler.a_2;
import com.allenex.eventicious.services.events.EventComponent;
import com.allenex.eventicious.services.events.ProfileCardFactory;
import com.allenex.eventicious.services.events.WebKeyProvider;
import com.allenex.eventicious.ui.auth.AuthContract;
import com.allenex.eventicious.ui.menu.items.CalendarMenuItem;
import com.allenex.eventicious.ui.menu.items.MenuItemModel;

import io.reactivex.internal.functions.Functions;

import java.util.Objects;

final class MenuPresenter2 implements MenuContract.MenuPresenterContract {

    /**
     * Holds the menu, closeable and auth subscriptions; clear, unlike dispose, keeps the container
     * usable for the next attach.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * BehaviorRelay replays the last flag, so a view attached later still receives the current
     * closeable state.
     */
    private final com.jakewharton.rxrelay2.Relay<Boolean> closeableRelay = com.jakewharton.rxrelay2.BehaviorRelay.create();

    private final MenuContract.MenuModel model;
    private final MenuContract.MenuNavigatorContract navigator;

    private MenuContract.MenuView2 view;
    private a_2 selectedItem;
    /**
     * Set after an exit tap and never reset in this class, so later taps are ignored for the rest
     * of this presenter's life.
     */
    private boolean selectionLocked = false;

    MenuPresenter2(MenuContract.MenuModel model, MenuContract.MenuNavigatorContract navigator) {
        this.model = model;
        this.navigator = navigator;
    }

    /**
     * Navigates again to the remembered selection, including any authorization check.
     */
    @Override
    public void resume() {
        if (selectedItem != null) {
            final a_2 item = selectedItem;
            dispatchSelection(item);
        }
    }

    @Override
    public void attach(final MenuContract.MenuView2 view2) {
        this.view = view2;

        // Unbind all previous view's subscriptions and subscribe again
        disposables.clear();

        disposables.add(model.menuData()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext((io.reactivex.functions.Consumer<MenuContract.MenuModel.MenuModelSnapshot>) snapshot -> {
                    // Selection and closeability are kept only when the new snapshot still holds
                    // an equal row; otherwise the selection is cleared and the menu becomes not
                    // closeable.
                    if (selectedItem != null) {
                        for (a_2 item : snapshot.items) {
                            if (Objects.equals(selectedItem, item)) {
                                closeableRelay.accept(true);
                                return;
                            }
                        }
                        selectedItem = null;
                        closeableRelay.accept(false);
                    } else {
                        selectedItem = null;
                        closeableRelay.accept(false);
                    }
                })
                .subscribe(snapshot -> showMenu(snapshot), Functions.emptyConsumer())
        );
        // distinctUntilChanged keeps the view from getting repeated setCloseable calls with the
        // same value.
        disposables.add(
            closeableRelay
                .distinctUntilChanged()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(CloseableConsumer.create(view2))
        );
    }

    @Override
    public void detach() {
        view = null;
        disposables.clear();
    }

    @Override
    public void selectItem(a_2 item) {
        if (selectionLocked) {
            return;
        }

        if (item instanceof CalendarMenuItem) {
            model.analytics().trackMenuItemTapped(((CalendarMenuItem) item).event.getTitle());
        }

        selectedItem = item;

        // The menu is marked closeable before navigation starts.
        closeableRelay.accept(true);

        if (view != null) {
            view.setItemSelected(selectedItem);
        }

        dispatchSelection(selectedItem);

        // The lock is set after dispatch, so the exit tap itself still opens the events screen.
        if (MenuItemModel.isExit(selectedItem)) {
            selectionLocked = true;
        }
    }

    private void dispatchSelection(a_2 selected) {
        if (selected instanceof CalendarMenuItem) {
            final EventComponent component = ((CalendarMenuItem) selected).event;

            if (requiresAuth(component)) {
                final int authLevel = authLevel(component);
                // The check runs on the main thread and its subscription sits in disposables, so
                // detach or a new attach cancels a pending check.
                disposables.add(model.isAuthorized()
                        .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(authorized -> {
                            if (authorized) {
                                navigator.openComponent(component);
                            } else {
                                // Unauthorized users get a startup route resolver for this level,
                                // and its startup action Completable is subscribed at once.
                                disposables.add(model.createAuthBehaviour(authLevel)
                                        .flatMapCompletable(AuthContract.StartupSource::getStartupAction)
                                        .subscribe()
                                );
                            }
                        })
                );
            } else {
                navigator.openComponent(component);
            }
        } else if (MenuItemModel.isExit(selected)) {
            navigator.openEvents();
        } else if (MenuItemModel.isAttendeeInfo(selected)) {
            navigator.openPersonalInfo();
        }
    }

    private void showMenu(final MenuContract.MenuModel.MenuModelSnapshot snapshot) {
        if (view != null) {
            view.showData(snapshot.items);
        }
    }

    private static boolean requiresAuth(EventComponent component) {
        return component instanceof ProfileCardFactory || component instanceof WebKeyProvider;
    }

    // Auth source handed to MenuAuthBehaviour
    private static int authLevel(EventComponent component) {
        if (component instanceof ProfileCardFactory) {
            // Source 1 makes MenuAuthBehaviour return to the profile card.
            return 1;
        } else if (component instanceof WebKeyProvider) {
            // Source 7 makes it return to the first web component's screen, or to the profile card
            // if there is none.
            return 7;
        }
        // dispatchSelection calls this only after requiresAuth is true, so this throw is not
        // reached from there.
        throw new IllegalArgumentException("Authorization is not needed for component " + component.getTitle());
    }
}
