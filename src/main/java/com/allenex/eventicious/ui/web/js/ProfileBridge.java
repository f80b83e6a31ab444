/*
 * Takes navigation calls from a web page's JavaScript and hands them to a Listener. Each
 * @JavascriptInterface method posts its work to the handler; dispatch then looks up the listener
 * through a weak reference and drops the call when the listener is gone. openAttendeeDetails first
 * loads the attendee on the io scheduler and forwards it on the main thread. release cancels calls
 * still queued and lookups still running.
 */
package com.allenex.eventicious.ui.web.js;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.allenex.eventicious.App;
import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.db.entities.Attendee;
import com.allenex.eventicious.ui.common.navigation.ViewLifecycleUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

/**
 * Module exposed to JS as "JsNavigator": the page opens an attendee's card, a link in the browser
 * or in a new web screen, the menu, or closes the screen. Calls arrive off the UI thread and are
 * posted to the thread the bridge was made on.
 */
public final class ProfileBridge implements BridgeModule {

    private final Handler handler;
    /**
     * A weak reference, so the bridge does not keep the screen alive; once the listener has been
     * collected, calls are dropped.
     */
    private final WeakReference<Listener> listenerRef;
    private final EventDataStore.AttendeeDao attendees;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public ProfileBridge(final Context context, final Listener listener) {
        // Must be created on a thread with a Looper.
        this.handler = new Handler(Looper.myLooper());
        this.listenerRef = new WeakReference<>(listener);
        this.attendees = App.from(context).getComponent().getDatabase().getAttendeeDao();
    }

    /**
     * Opens the card of the stored attendee with this id; an unknown id opens nothing.
     */
    @JavascriptInterface
    public void openAttendeeDetails(final long attendeeId) {
        // The lookup starts from the handler, on the bridge's thread, rather than on the thread
        // JavaScript calls in on. A failed lookup is ignored: no card opens and nothing reaches
        // the page.
        handler.post(() -> disposables.add(attendees.findAttendeeById(attendeeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Attendee>) attendee -> {
                    final Listener listener = listenerRef.get();
                    if (listener != null) {
                        listener.openAttendeeDetails(attendee);
                    }
                }, (Consumer<Throwable>) error -> {
                })));
    }

    @JavascriptInterface
    public void openBrowser(final String url) {
        dispatch(listener -> listener.openBrowser(url));
    }

    @JavascriptInterface
    public void openWebView(final String url) {
        dispatch(listener -> listener.openWebView(url));
    }

    @JavascriptInterface
    public void openMenu() {
        dispatch(Listener::openMenu);
    }

    @JavascriptInterface
    public void close() {
        dispatch(Listener::close);
    }

    /**
     * Uses RxJava's Consumer, whose accept may throw a checked exception; such an exception is
     * rethrown as IllegalStateException on the handler's thread, where nothing here catches it.
     */
    private void dispatch(final Consumer<Listener> call) {
        handler.post(() -> {
            final Listener listener = listenerRef.get();
            if (listener != null) {
                try {
                    call.accept(listener);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    @Override
    public void release() {
        // A null token removes every callback and message this handler has queued, so no call
        // posted before release reaches the listener.
        handler.removeCallbacksAndMessages(null);
        // Disposes the attendee lookups still running, so their results are dropped.
        disposables.clear();
    }

    @Override
    public String getName() {
        return "JsNavigator";
    }

    @Override
    public void onActivityResult(final int request, final int result, final Intent data) {
        BridgeLifecycle.onActivityResult(this, request, result, data);
    }

    @Override
    public void onViewAppeared() {
        BridgeLifecycle.onViewAppeared(this);
    }

    @Override
    public void onViewDisappeared() {
        BridgeLifecycle.onViewDisappeared(this);
    }

    @Override
    public void onViewDestroyed() {
        // Unlike the other lifecycle callbacks, this one unregisters the module through
        // ViewLifecycleUtil instead of going to BridgeLifecycle.
        ViewLifecycleUtil.unregister(this);
    }

    /**
     * What the page may ask the screen to do.
     */
    public interface Listener {

        void openAttendeeDetails(Attendee attendee);

        void openBrowser(String url);

        void openWebView(String url);

        void openMenu();

        void close();
    }
}
