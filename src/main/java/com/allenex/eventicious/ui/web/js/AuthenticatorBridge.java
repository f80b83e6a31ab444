/*
 * Lets page JavaScript start an authorization that opens the app's registration screen and later
 * reports success or failure to named JS callbacks. authorize posts to the constructing thread,
 * waits for a current event whose ID equals the requested ID, stores a PendingAuth and calls
 * RegistrationListener.openRegistration. When the view appears again, onViewAppeared consumes that
 * PendingAuth, looks up the stored record for the ID and calls the success or failure callback.
 * getProfile answers synchronously with a JSON profile built from the stored record and the
 * current user. release cancels queued posts and live subscriptions.
 */
package com.allenex.eventicious.ui.web.js;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.webkit.JavascriptInterface;

import com.allenex.eventicious.App;
import com.allenex.eventicious.converters.ProfileConverter;
import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.db.entities.Advertisement2;
import com.allenex.eventicious.services.auth.AuthApi;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.services.events.ProfileCardOperators;
import com.allenex.eventicious.ui.common.navigation.TransitionStep;
import com.allenex.eventicious.ui.common.navigation.ViewLifecycleUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.lang.ref.WeakReference;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public final class AuthenticatorBridge implements TransitionStep.ViewLifecycleListener, BridgeModule {

    private final CompositeDisposable disposables;
    private final CallbackDispatcher dispatcher;
    private final ScriptEvaluator evaluator;
    private final AuthApi.UserStore authService;
    private final EventDataStore.AdvertisementDao profiles;
    private final EventServiceApi.CurrentEventService session;

    /**
     * Set only by authorize and cleared by onViewAppeared; a second authorize before the view
     * reappears overwrites the first, whose callbacks are then never called.
     */
    private PendingAuth pending;

    public AuthenticatorBridge(final Context context,
                               final RegistrationListener listener,
                               final ScriptEvaluator evaluator) {
        this.disposables = new CompositeDisposable();
        this.dispatcher = new CallbackDispatcher(listener);
        this.evaluator = evaluator;

        final App.AppComponent component = App.from(context).getComponent();
        this.session = component.getEventServices().getCurrentEventService();
        this.profiles = component.getDatabase().getAdvertisementDao();
        this.authService = component.getAuth().getUserStore();
    }

    @JavascriptInterface
    public void authorize(final int authId, final String success, final String fail) {
        // The listener is read through a weak reference at call time; if it is gone nothing is
        // posted and neither callback runs. Each current-event emission whose event ID equals
        // authId sets pending and opens registration, while an error or completion of the stream
        // calls fail with no arguments.
        dispatcher.dispatch(listener ->
                disposables.add(
                        session.observeCurrentEvent()
                                .to(ProfileCardOperators.ProfileCardPairer.create())
                                .observeOn(AndroidSchedulers.mainThread())
                                .filter((Predicate<Pair>)
                                        state -> ((EventServiceApi.EventState) state.first).getEventId() == authId)
                                .subscribe((Consumer<Pair>) state -> {
                                            pending = new PendingAuth(authId, success, fail);
                                            listener.openRegistration();
                                        },
                                        (Consumer<Throwable>) error -> evaluator.evaluate(fail),
                                        () -> evaluator.evaluate(fail))));
    }

    @JavascriptInterface
    public boolean logout(final int type) {
        return false;
    }

    @JavascriptInterface
    @SuppressWarnings("Java8MapApi")
    public String getProfile(final int type) {
        String profile = null;
        // Blocks the calling thread until the lookup finishes; an empty result leaves profile
        // null, which JS receives as null.
        final Advertisement2 current = profiles.findTrack(type).blockingGet();
        if (current != null) {
            profile = ProfileConverter.toJson(current, authService.getCurrentUser(type)).toString();
        }
        return profile;
    }

    @Override
    public void release() {
        // cancel drops authorize calls not yet run; clear disposes current subscriptions but keeps
        // the composite usable for later adds.
        dispatcher.cancel();
        disposables.clear();
    }

    @Override
    public void onViewAppeared() {
        if (pending != null) {
            // Copied to a local and cleared first, so a later appearance does not report the same
            // request twice.
            final PendingAuth pending = this.pending;
            this.pending = null;
            // Success only if a record for the requested ID exists; an empty lookup or an error
            // calls the failure callback instead.
            disposables.add(
                    profiles.findTrack(pending.requestId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe((Consumer<Advertisement2>) it -> evaluator.evaluate(pending.successUrl),
                                    (Consumer<Throwable>) error -> evaluator.evaluate(pending.failureUrl),
                                    () -> evaluator.evaluate(pending.failureUrl)));
        }
    }

    @Override
    public String getName() {
        return "JsAuthenticator";
    }

    @Override
    public void onActivityResult(final int request, final int result, final Intent data) {
        BridgeLifecycle.onActivityResult(this, request, result, data);
    }

    @Override
    public void onViewDestroyed() {
        ViewLifecycleUtil.unregister(this);
    }

    @Override
    public void onViewDisappeared() {
        BridgeLifecycle.onViewDisappeared(this);
    }

    public interface RegistrationListener {

        void openRegistration();
    }

    private static final class CallbackDispatcher {

        private final Handler handler;
        /**
         * Weak so the bridge does not keep the listener alive after its screen is gone.
         */
        private final WeakReference<RegistrationListener> contextRef;

        private CallbackDispatcher(final RegistrationListener listener) {
            this.handler = new Handler(Looper.myLooper());
            this.contextRef = new WeakReference<>(listener);
        }

        void dispatch(final Callback callback) {
            final RegistrationListener listener = contextRef.get();
            if (listener != null) {
                handler.post(() -> callback.run(listener));
            }
        }

        void cancel() {
            // Removes every post on this handler, including authorize calls queued but not yet
            // run.
            handler.removeCallbacksAndMessages(null);
        }

        interface Callback {

            void run(final RegistrationListener listener);
        }
    }

    /**
     * Request ID and the two JS callback names, carried from authorize to onViewAppeared.
     */
    private static final class PendingAuth {

        final int requestId;
        final String successUrl;
        final String failureUrl;

        private PendingAuth(final int id, final String successUrl, final String failureUrl) {
            this.requestId = id;
            this.successUrl = successUrl;
            this.failureUrl = failureUrl;
        }
    }
}
