package com.allenex.eventicious.utils.keyboard;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.allenex.eventicious.utils.KeyboardUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

/**
 * Provides observable representation for a keyboard height.
 * <p>The observable emits a keyboard height any time a keyboard starts showing/hiding a keyboard.
 * <p>The heights come on the main thread.
 * <p>Occasionally you can receive a 0 value. It symbolises absence of a keyboard.
 *
 * @see #create(View, Window)
 */
public final class KeyboardHeightObservable extends Observable<Integer> {
    /**
     * One controller and one saved mode per instance. A second concurrent subscriber replaces the
     * first one's listener and overwrites the saved mode.
     */
    private final View view;
    private final KeyboardController controller;
    private final Window window;
    private final Runnable startRunnable;

    private int savedSoftInputMode;

    private KeyboardHeightObservable(View view, Window window) {
        this.view = view;
        this.controller = new KeyboardController(view);
        this.window = window;
        startRunnable = KeyboardStartAction.create(controller);
    }

    @Override protected void subscribeActual(Observer<? super Integer> observer) {
        savedSoftInputMode = window.getAttributes().softInputMode;
        // The window must not resize while heights are reported to the observer.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        KeyboardHeightEmitter keyboardHeightEmitter = new KeyboardHeightEmitter(observer);
        // onSubscribe is called before the listener is set and the start is posted, so it precedes
        // every onNext.
        observer.onSubscribe(new KeyboardDisposable(keyboardHeightEmitter));

        controller.setListener(keyboardHeightEmitter);
        view.post(startRunnable);
    }

    /**
     * Creates a new observable instance.
     *
     * @param view   A view to which a keyboard is attached.
     * @param window A window where a keyboard will be displayed.
     *
     * @return A new instance of the observable.
     */
    public static Observable<Integer> create(View view, Window window) {
        return new KeyboardHeightObservable(view, window);
    }

    /**
     * MainThreadDisposable runs onDispose on the main thread.
     */
    private final class KeyboardDisposable extends MainThreadDisposable {
        private final KeyboardHeightEmitter emitter;

        private KeyboardDisposable(KeyboardHeightEmitter emitter) {
            this.emitter = emitter;
        }

        @Override protected void onDispose() {
            // Order matters here. The start is cancelled and the listener cleared before hiding,
            // so only the explicit 0 below reaches the observer, even after disposal. The mode is
            // restored last.
            view.removeCallbacks(startRunnable);
            controller.setListener(null);
            KeyboardUtils.hideKeyboard(view);
            controller.destroy();
            emitter.onKeyboardHeightChanged(0);
            window.setSoftInputMode(savedSoftInputMode);
        }
    }

    private static final class KeyboardHeightEmitter implements KeyboardController.KeyboardHeightListener {
        private final Observer<? super Integer> downstream;

        private KeyboardHeightEmitter(Observer<? super Integer> downstream) {
            this.downstream = downstream;
        }

        /**
         * Heights are passed on unfiltered, so duplicates and zeros reach the observer.
         */
        @Override public void onKeyboardHeightChanged(int keyboardHeight) {
            downstream.onNext(keyboardHeight);
        }
    }
}
