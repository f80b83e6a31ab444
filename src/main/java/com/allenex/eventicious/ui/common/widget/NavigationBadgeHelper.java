/*
 * Shows or hides a badge layer inside a navigation icon by following a badge count stream.
 * applyIcon finds the badge layer in a LayerDrawable and pushes it into one relay. onAttach turns
 * badge events into a visibility flag in a second relay, and combines both relays to set the badge
 * alpha on the main thread. Both relays keep their last value, so the icon and the count may
 * arrive in either order. onDetach drops the subscriptions, so alpha updates apply only between
 * onAttach and onDetach.
 */
package com.allenex.eventicious.ui.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.graphics.drawable.DrawableWrapper;
import android.util.Pair;

import com.allenex.eventicious.App;
import com.allenex.eventicious.services.app.AppContracts;
import com.allenex.eventicious.services.app.badge.AppEvent;
import com.allenex.eventicious.ui.common.drawable.NonTintableDrawable;
import com.allenex.powernestle.mercurydevelios.R;

import io.reactivex.disposables.CompositeDisposable;

/**
 * A navigation presenter which shows a badge on a navigation icon while the badge count is positive.
 */
public final class NavigationBadgeHelper implements Navigable.NavigationPresenter {

    /**
     * Holds a context.
     */
    private final Context context;

    /**
     * Holds an application service.
     */
    private final AppContracts.BadgeProvider appService;

    /**
     * Holds available subscriptions.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Holds a relay of the badge (visibility) state.
     */
    private final com.jakewharton.rxrelay2.BehaviorRelay<Boolean> badgeVisibleRelay = com.jakewharton.rxrelay2.BehaviorRelay.create();

    /**
     * Holds a relay of the icon to be shown.
     */
    private final com.jakewharton.rxrelay2.BehaviorRelay<Drawable> iconRelay = com.jakewharton.rxrelay2.BehaviorRelay.create();

    /**
     * Creates a new helper.
     *
     * @param context a context.
     */
    public NavigationBadgeHelper(Context context) {
        this.context = context;
        final App app = App.from(context);
        appService = app.getComponent().getAppServices();
    }

    @Override
    public void onAttach() {
        // Events that are not value events count as zero and hide the badge; distinctUntilChanged
        // passes only changes of visibility, so counts 3, 5, 0 give true, then false.
        disposables.add(appService.getBadges()
                .map(event -> event instanceof AppEvent.ValueEvent ? (Integer) ((AppEvent.ValueEvent) event).getValue() : Integer.valueOf(0))
                .map(count -> count > 0)
                .distinctUntilChanged()
                .subscribe((io.reactivex.functions.Consumer<Boolean>) badgeVisibleRelay));

        // combineLatest emits only once both relays hold a value, then again on each new icon or
        // visibility; alpha 0xFF shows the badge layer and 0 hides it.
        disposables.add(
                io.reactivex.Observable.combineLatest(badgeVisibleRelay, iconRelay, (visible, drawable) -> new Pair<>(drawable, visible))
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(pair -> pair.first.setAlpha(pair.second ? 0xFF : 0))
        );
    }

    @Override
    public void onDetach() {
        // clear disposes the current subscriptions but keeps the container usable, so a later
        // onAttach can subscribe again.
        disposables.clear();
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void applyIcon(final Drawable icon) {
        // Unwraps a DrawableWrapper so the layer list inside it can be searched.
        final Drawable baseIcon = icon instanceof DrawableWrapper
                ? ((DrawableWrapper) icon).getWrappedDrawable()
                : icon;

        // Icons that are not layer lists, or that lack the badge layer, are left unchanged, and
        // the relay keeps its previous icon.
        if (!(baseIcon instanceof LayerDrawable)) {
            return;
        }

        final LayerDrawable layersDrawable = (LayerDrawable) baseIcon;
        Drawable badgeDrawable = layersDrawable.findDrawableByLayerId(R.id.toolbar_icon_badge);

        if (badgeDrawable == null) {
            return;
        }

        // A badge layer that is not already a NonTintableDrawable is replaced by one built from
        // the small badge background; on a later call with the same drawable the layer is found
        // already wrapped and is kept.
        if (!(badgeDrawable instanceof NonTintableDrawable)) {
            badgeDrawable = new NonTintableDrawable(ContextCompat.getDrawable(context, R.drawable.badge_small_background));
        }
        // mutate is called before replacing the layer so the change does not spread through
        // constant state shared with other drawables from the same resource.
        layersDrawable.mutate();
        layersDrawable.setDrawableByLayerId(R.id.toolbar_icon_badge, badgeDrawable);

        // The badge layer itself, not the whole icon, is the drawable whose alpha the subscription
        // changes.
        iconRelay.accept(badgeDrawable);
    }
}
