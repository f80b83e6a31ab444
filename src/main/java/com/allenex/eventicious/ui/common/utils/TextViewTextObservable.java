/*
 * Turns a TextView's text into a stream of Strings. Each subscription creates its own watcher,
 * which is both the TextWatcher and the subscription's disposable. The watcher emits the full text
 * after every change, and disposing it removes it from the view. The current text is emitted right
 * after the watcher is attached, but only if the view holds editable text.
 */
package com.allenex.eventicious.ui.common.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

/**
 * Наблюдаемая, которая реагирует на изменение текста вью.
 */
public final class TextViewTextObservable extends Observable<String> {

    private final TextView textView;

    public TextViewTextObservable(TextView textView) {
        this.textView = textView;
    }

    @Override
    protected void subscribeActual(Observer<? super String> observer) {
        // The watcher is attached before the initial value is sent, so no edit can fall between
        // the snapshot and the first change event.
        addTextWatcher(observer);

        // getEditableText returns null when the view's text is not Editable. In that case the
        // subscriber gets no initial value and waits for the first change.
        Editable editable = textView.getEditableText();
        if (editable != null) {
            observer.onNext(editable.toString());
        }
    }

    private void addTextWatcher(Observer<? super String> observer) {
        TextChangeListener watcher = new TextChangeListener(textView, observer);

        // The observer gets the disposable before the listener is registered, so it can dispose
        // before any change event arrives.
        observer.onSubscribe(watcher);

        textView.addTextChangedListener(watcher);
    }

    private static final class TextChangeListener extends MainThreadDisposable
            implements TextWatcher{

        private final TextView textView;
        private final Observer<? super String> observer;

        TextChangeListener(TextView textView, Observer<? super String> observer) {
            this.textView = textView;
            this.observer = observer;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }

        @Override
        public void afterTextChanged(Editable editable) {
            // Emits the whole text after every change, not the changed range.
            observer.onNext(editable.toString());
        }

        @Override
        protected void onDispose() {
            // MainThreadDisposable runs this on the main thread, as the view requires, even when
            // disposal happens elsewhere.
            textView.removeTextChangedListener(this);
        }
    }
}
