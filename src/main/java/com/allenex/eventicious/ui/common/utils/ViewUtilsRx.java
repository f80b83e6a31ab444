/*
 * Exposes a view's focus changes as a stream of Booleans. Each subscription registers its own
 * listener through ViewUtils, which emits hasFocus on every focus change. Disposing unregisters
 * the listener through the same helper. No initial focus state is emitted, only changes made after
 * subscribing.
 */
package com.allenex.eventicious.ui.common.utils;

import android.view.View;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

/**
 * RX-обёртки методов {@link ViewUtils}.
 */
public final class ViewUtilsRx {

    /**
     * Создаёт наблюдаемую с событиями изменения фокуса.
     * @param view View, для которых следует отслеживать события
     * @return Наблюдаемая с событиями
     */
    public static Observable<Boolean> focusChanges(View view) {
        return new FocusObservable(view);
    }

    private static final class FocusListener extends MainThreadDisposable
            implements View.OnFocusChangeListener {

        private final View view;
        private final Observer<? super Boolean> observer;

        public FocusListener(View view, Observer<? super Boolean> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The isDisposed check drops events that arrive between dispose() and the main-thread
            // removal of the listener.
            if (!isDisposed()) {
                observer.onNext(hasFocus);
            }
        }

        @Override
        protected void onDispose() {
            // MainThreadDisposable runs this on the main thread, so unregistering touches the view
            // from the main thread even when dispose() is called elsewhere.
            ViewUtils.removeOnFocusChangeListener(view, this);
        }
    }

    private static final class FocusObservable extends Observable<Boolean> {

        private final View view;

        private FocusObservable(View view) {
            this.view = view;
        }

        @Override
        protected void subscribeActual(Observer<? super Boolean> observer) {
            FocusListener listener = new FocusListener(view, observer);

            // The listener is registered before the observer receives the disposable.
            ViewUtils.addOnFocusChangeListener(view, listener);

            observer.onSubscribe(listener);
        }
    }
}
