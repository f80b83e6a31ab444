/*
 * Drives a tab's badge from a BadgeSource. attach subscribes to badge texts on the io scheduler
 * and applies them on the main thread. bindTab writes badge-clear values into the tab's own text,
 * and detach drops the view and disposes both subscriptions. Errors from either stream go to an
 * empty consumer and are dropped.
 */
package com.allenex.eventicious.ui.pager;

import android.support.design.widget.TabLayout;
import android.text.TextUtils;

import io.reactivex.internal.functions.Functions;

public class TabBadgePresenterImpl implements PagerTab.TabBadgePresenter {

    private final PagerTab.BadgeSource source;
    /**
     * Holds the attach and bindTab subscriptions together. clear() in detach disposes them but
     * leaves the container usable, so a later attach can subscribe again.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    private PagerTab.TabBadgeView view;

    public TabBadgePresenterImpl(PagerTab.BadgeSource source) {
        this.source = source;
    }

    @Override
    public void attach(PagerTab.TabBadgeView view) {
        this.view = view;

        disposables.add(source.getBadgeTexts()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((io.reactivex.functions.Consumer<CharSequence>) this::updateBadge, Functions.emptyConsumer()));
    }

    @Override
    public void bindTab(TabLayout.Tab tab) {
        // This subscription runs on no chosen scheduler and is also cleared by detach, so bindTab
        // must be called again after a re-attach for the clears to resume.
        disposables.add(source.getBadgeClears().subscribe(TabTextConsumer.forTab(tab), Functions.emptyConsumer()));
    }

    @Override
    public void detach() {
        view = null;
        disposables.clear();
    }

    @Override
    public void onSelectionChanged(boolean selected) {
        if (view != null) {
            // Selection is read from the view, not from the argument. Selecting clears and hides
            // the badge; because hideBadge empties the text, deselecting re-shows it only once a
            // new text has arrived.
            if (view.isSelected()) {
                view.setBadgeValue(null);
                view.hideBadge();
            } else if (!TextUtils.isEmpty(view.getBadgeValue())) {
                view.showBadge();
            }
        }
    }

    private void updateBadge(CharSequence text) {
        // Texts that arrive while the tab is selected are dropped, not stored; an empty text hides
        // the badge.
        if (view != null && !view.isSelected()) {
            if (!TextUtils.isEmpty(text)) {
                view.setBadgeValue(text);
                view.showBadge();
            } else {
                view.setBadgeValue(null);
                view.hideBadge();
            }
        }
    }
}
