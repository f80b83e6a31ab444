/*
 * Drives the edit-profile screen. On attach it loads categories from the data source and keeps
 * them in an atomic reference. It flattens them into adapter items for the view and subscribes to
 * the country, progress and field-change streams. Each field change runs the data source's change
 * actions, then recomputes a completion percentage that is pushed through a behavior relay to the
 * view. Save, logout, back and field-button events go to the data source or navigator, with
 * results handled on the main thread. Most view calls are skipped while no view is attached.
 */
package com.allenex.eventicious.ui.profile.edit;

import android.os.Bundle;

import com.allenex.eventicious.api.exception.NetworkException;
import com.allenex.eventicious.logging.Logger;
import com.allenex.eventicious.l.TextUtils2;
import com.allenex.eventicious.ui.auth.AuthContract;
import com.allenex.eventicious.ui.profile.edit.field.ProfileChanges;
import com.allenex.eventicious.ui.profile.edit.field.ProfileField;
import com.allenex.eventicious.ui.profile.edit.module.FieldItemFactory;
import com.allenex.powernestle.mercurydevelios.R;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import com.google.gson.JsonParser;
import com.jakewharton.rxrelay2.BehaviorRelay;
import com.jakewharton.rxrelay2.Relay;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

final class EditProfilePresenter implements EditProfileContract.Presenter {
    private final EditProfileContract.ProfileDataSource model;
    private final EditProfileContract.Navigator navigator;
    private final AuthContract.StartupSource authNavigator;

    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The BehaviorRelay replays the latest percentage to new subscribers, so a reattached view
     * gets the current progress at once.
     */
    private final Relay<Integer> progressRelay = BehaviorRelay.create();

    private EditProfileContract.View2 view;
    /**
     * Written on the io thread when items load and read on the main thread in updateProgress. It
     * stays null until the first load succeeds, and updateProgress treats null as 0%.
     */
    private AtomicReference<List<ProfileCategory>> items = new AtomicReference<>();

    EditProfilePresenter(EditProfileContract.ProfileDataSource model,
                         EditProfileContract.Navigator navigator,
                         AuthContract.StartupSource authNavigator) {
        this.model = model;
        this.navigator = navigator;
        this.authNavigator = authNavigator;
    }

    @Override
    public void attach(EditProfileContract.View2 view) {
        this.view = view;
        view.setBackButtonVisible(model.getBackStackSize() == 1);

        // Raw categories are stored before mapping so progress can later be computed from them.
        // The progress update runs after observeOn, so category bonuses and the relay change on
        // the main thread. A load error sends the user to the menu.
        disposables.add(model.getItems()
                           .doOnSuccess(ReferenceSetter.create(items))
                           .compose(new ItemsMapper(new FieldItemFactory()))
                           .subscribeOn(Schedulers.io())
                           .observeOn(AndroidSchedulers.mainThread())
                           .doOnSuccess(profile -> updateProgress())
                           .subscribe(ItemsConsumer.create(view),
                              e -> navigator.openMenu()));

        disposables.add(model.getCountry()
                           .subscribeOn(Schedulers.io())
                           .observeOn(AndroidSchedulers.mainThread())
                           .subscribe(this::onCountrySelected));

        disposables.add(progressRelay.subscribeOn(Schedulers.io())
                                   .observeOn(AndroidSchedulers.mainThread())
                                   .subscribe(view::setProfileProgress));

        // Field changes are handled on whatever thread the view emits them.
        disposables.add(view.fieldChanges().subscribe(this::onFieldChanged));
    }

    @Override
    public void clearSubscriptions() {
        // clear, unlike dispose, leaves the composite reusable, so attach can subscribe again
        // later.
        disposables.clear();
    }

    @Override
    public boolean onBackPressed() {
        final boolean result;
        // A pending close request takes precedence over history navigation and consumes the event.
        if (model.isCloseRequested()) {
            if (view != null) {
                view.requestClose();
            }
            result = true;
        } else {
            result = canGoBack();
        }
        return result;
    }

    @Override
    public boolean canGoBack() {
        // Delegates to the navigator; with ProfileNavigator this performs the back step itself.
        return navigator.hasBackStack();
    }

    private void onFieldChanged(final ProfileField field) {
        // Runs every action the data source attaches to this field, then recomputes progress from
        // the stored categories.
        for (final ChangeAction action : model.getActions(field)) {
            action.execute();
        }
        updateProgress();
    }

    private void updateProgress() {
        final List<ProfileCategory> currentItems = items.get();
        if (currentItems == null || currentItems.isEmpty()) {
            progressRelay.accept(0);
            return;
        }
        // Each category with required fields adds an equal share; unfilled ones show that share as a hint.
        final Set<ProfileCategory> disabledCategories = new HashSet<>();
        // total counts categories with at least one flagged field; count counts those where a
        // flagged field has a value.
        float total = 0.0f;
        float count = 0.0f;
        for (final ProfileCategory category : currentItems) {
            for (final ProfileField field : category.getFields()) {
                if (!field.hasFlag2()) {
                    continue;
                }

                // The first flagged field marks its category as pending. A later flagged field
                // with a value clears the mark and stops the scan of that category.
                if (!disabledCategories.contains(category)) {
                    disabledCategories.add(category);
                    total += 1.0f;
                }
                if (!TextUtils2.isEmpty(field.getValue())) {
                    count += 1.0f;
                    if (disabledCategories.contains(category)) {
                        disabledCategories.remove(category);
                    }
                    break;
                }
            }
        }

        // Example: three categories with flagged fields, two of them filled. The weight is
        // (int)(100/3) = 33, so the unfilled category shows "+33%".
        final int categoryWeight = (int) (100.0f / total);
        for (final ProfileCategory category : currentItems) {
            if (disabledCategories.contains(category)) {
                category.setCompletionBonus(String.format(Locale.US, "+%d%%", categoryWeight));
            } else {
                // Categories with a filled flagged field, or with no flagged field, get null,
                // which clears any earlier bonus.
                category.setCompletionBonus(null);
            }
        }

        // Same example: (int)(200/3) = 66. With no flagged fields total is 0, 0*100/0 is NaN, and
        // the int cast yields 0.
        final int progress = (int) (count * 100.0f / total);
        progressRelay.accept(progress);
    }

    @Override
    public void onFieldAction(ProfileField field) {
        // Field names that match no button action give null, and the click is ignored.
        final EditProfileModel.ButtonAction action = EditProfileModel.ButtonAction.fromName(field.getName());
        if (action == null) {
            return;
        }

        switch (action) {
            case EDIT:
                model.getNotificationTarget()
                     .subscribeOn(Schedulers.io())
                     .observeOn(AndroidSchedulers.mainThread())
                     .subscribe(settings -> navigator.openNotificationsSettings(settings.second,
                                                                        settings.first));
                break;
            case LOGOUT:
                if (view != null) {
                    view.showLogoutConfirmation();
                }
                break;
            case HIDE:
                navigator.openHideProfile();
                break;
        }
    }

    @Override
    public void onCountryClick() {
        navigator.openCountrySelector();
    }

    @Override
    public void saveState(Bundle outState) {
        // Only the pending changes JSON is persisted, stored as a string under "changes".
        outState.putString("changes", model.getChanges().getJson().toString());
    }

    @Override
    public void restoreState(Bundle savedState) {
        // Expects the bundle written by saveState; the parsed JSON must be an object.
        model.setChanges(new ProfileChanges(new JsonParser().parse(savedState.getString("changes")).getAsJsonObject()));
    }

    @Override
    public void onSaveClicked() {
        // Progress appears on subscribe. On completion it hides and the navigator pops this
        // screen, but only while a view is attached. Failures go to onSaveError.
        model.saveProfile()
             .subscribeOn(Schedulers.io())
             .observeOn(AndroidSchedulers.mainThread())
             .doOnSubscribe(disposable -> {
                 if (view != null) {
                     view.showProgress();
                 }
             })
             .subscribe(() -> {
                     if (view != null) {
                         view.hideProgress();
                         navigator.goBack();
                     }
                 },
                this::onSaveError);
    }

    @Override
    public void onLogoutConfirmed() {
        // Logout is tracked as soon as subscription starts, before the logout completes; the
        // startup action runs only after logout completes.
        disposables.add(model.logout()
                           .doOnSubscribe(ignored -> model.getSession().trackLoggedOut())
                           .andThen(authNavigator.getStartupAction())
                           .subscribeOn(Schedulers.io())
                           .observeOn(AndroidSchedulers.mainThread())
                           .subscribe());
    }

    private void onCountrySelected(final Country2 country) {
        model.setCountry(country);
        if (view != null) {
            view.setCountryCode(country);
        }
    }

    private void onSaveError(Throwable error) {
        Logger.error("EditProfilePresenter", "Failed to update profile: %s", error);
        if (view != null) {
            view.hideProgress();

            // Network errors and invalid-field errors get specific messages, and the invalid-field
            // error carries its own string resource. Any other error shows the generic API
            // message.
            if (error instanceof NetworkException) {
                view.showError(R.string.error_network);
            } else if (error instanceof InvalidFieldException) {
                view.showError(InvalidFieldException.class.cast(error).messageRes);
            } else {
                view.showError(R.string.error_api);
            }
        }
    }

    /**
     * Flattens categories into adapter items: one item for each category followed by one per
     * field, keeping order. For example, categories with 3 and 2 fields yield 7 items.
     */
    private static final class ItemsMapper
            implements SingleTransformer<List<ProfileCategory>, List<com.cuttingedge.adapter2recycler.a_2>> {
        private final FieldItemFactory module;

        private ItemsMapper(FieldItemFactory module) {
            this.module = module;
        }

        @Override
        public SingleSource<List<com.cuttingedge.adapter2recycler.a_2>> apply(Single<List<ProfileCategory>> upstream) {
            return upstream.map(this::mapItems);
        }

        private List<com.cuttingedge.adapter2recycler.a_2> mapItems(final List<ProfileCategory> categories) {
            final List<com.cuttingedge.adapter2recycler.a_2> listItems = new LinkedList<>();
            for (final ProfileCategory category : categories) {
                listItems.add(module.createItem(category));
                for (final ProfileField field : category.getFields()) {
                    listItems.add(module.createItem(field));
                }
            }
            return listItems;
        }
    }
}
