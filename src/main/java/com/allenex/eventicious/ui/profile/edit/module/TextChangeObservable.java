/*
 * Emits the full, untrimmed text of an InputView after every change, beginning with the first
 * change after subscription. Each subscriber gets its own watcher, and disposing the subscription
 * removes that watcher from the view. It never completes or errors.
 */
package com.allenex.eventicious.ui.profile.edit.module;

import android.text.Editable;
import android.text.TextWatcher;

import com.allenex.eventicious.k.SimpleTextWatcher;
import com.allenex.eventicious.ui.profile.views.InputView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

/**
 * Observable which represents text changes of InputView
 */
final class TextChangeObservable extends Observable<String> {

    private final InputView inputView;

    TextChangeObservable(InputView inputView) {
        this.inputView = inputView;
    }

    @Override
    protected void subscribeActual(Observer<? super String> observer) {
        TextChangeWatcher watcher = new TextChangeWatcher(observer);
        // onSubscribe comes before the listener is attached, so the observer holds its disposable
        // before any onNext can arrive.
        observer.onSubscribe(new RemoveWatcherDisposable(inputView, watcher));
        inputView.addTextChangedListener(watcher);
    }

    private static final class TextChangeWatcher extends SimpleTextWatcher {
        private final Observer<? super String> observer;

        private TextChangeWatcher(Observer<? super String> observer) {
            this.observer = observer;
        }

        @Override
        public void afterTextChanged(Editable s) {
            observer.onNext(s.toString());
        }
    }

    private static final class RemoveWatcherDisposable extends MainThreadDisposable {

        private final InputView inputView;
        private final TextWatcher watcher;

        private RemoveWatcherDisposable(InputView inputView, TextWatcher watcher) {
            this.inputView = inputView;
            this.watcher = watcher;
        }

        @Override
        protected void onDispose() {
            // MainThreadDisposable runs this on the main thread even when dispose is called from
            // another thread.
            inputView.removeTextChangedListener(watcher);
        }
    }
}
