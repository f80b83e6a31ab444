/*
 * Gives subclasses one CompositeDisposable that they expose as both a Disposable and a
 * DisposableContainer, so the subscriptions they add are disposed together.
 */
package com.allenex.eventicious.ui.common.adapter;

import com.cuttingedge.adapter2recycler.a_2;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableContainer;

public abstract class DisposableBase implements a_2, Disposable, DisposableContainer {

    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Returns false, and unlike the other overrides it is not final, so subclasses may change it.
     */
    @Override
    public boolean a() {
        return false;
    }

    @Override
    public final void dispose() {
        disposables.dispose();
    }

    @Override
    public final boolean isDisposed() {
        return disposables.isDisposed();
    }

    @Override
    public final boolean add(final Disposable disposable) {
        return disposables.add(disposable);
    }

    /**
     * In CompositeDisposable, remove also disposes the item, while delete only detaches it.
     */
    @Override
    public final boolean remove(final Disposable disposable) {
        return disposables.remove(disposable);
    }

    @Override
    public final boolean delete(final Disposable disposable) {
        return disposables.delete(disposable);
    }

    /**
     * Unlike dispose, clear disposes the current items but leaves the container open for later
     * adds.
     */
    public final void clearDisposables() {
        disposables.clear();
    }

}
