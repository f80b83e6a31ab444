/*
 * Forwards a navigable view's attach and detach calls to an optional presenter and keeps an
 * attached flag, so a presenter swapped in mid-life is attached or detached at the right moment.
 * onAttached, onDetached and onNavigationIconChanged are aliases for onAttach, onDetach and
 * refreshIcon.
 */
package com.allenex.eventicious.ui.common.widget;

import android.support.annotation.Nullable;

/**
 * Passes a navigable view's attach and detach calls and its navigation icon to a navigation
 * presenter.
 */
public final class NavigationHelper {

    private final Navigable navigable;

    @Nullable
    private Navigable.NavigationPresenter presenter;

    /**
     * True between onAttach and onDetach; setPresenter reads it to decide whether to call onDetach
     * and onAttach.
     */
    private boolean attached;

    public NavigationHelper(Navigable navigable) {
        this.navigable = navigable;
    }

    /**
     * A presenter set while the view is attached is attached at once; the one it replaces is
     * detached.
     */
    public void setPresenter(@Nullable Navigable.NavigationPresenter presenter) {
        if (this.presenter != null && attached) {
            this.presenter.onDetach();
        }
        this.presenter = presenter;
        if (presenter != null && attached) {
            presenter.onAttach();
        }
        // The icon goes to the new presenter even while detached, so it already has the current
        // icon when it is attached later.
        refreshIcon();
    }

    public void onAttach() {
        attached = true;
        if (presenter != null) {
            presenter.onAttach();
        }
        // The icon is sent again on attach, so a presenter that was attached earlier and detached
        // gets the current icon.
        refreshIcon();
    }

    public void onDetach() {
        attached = false;
        if (presenter != null) {
            presenter.onDetach();
        }
    }

    public void refreshIcon() {
        if (presenter != null) {
            presenter.applyIcon(navigable.getNavigationIcon());
        }
    }

    public void onAttached() {
        onAttach();
    }

    public void onDetached() {
        onDetach();
    }

    public void onNavigationIconChanged() {
        refreshIcon();
    }
}
