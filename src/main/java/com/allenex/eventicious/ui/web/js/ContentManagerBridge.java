/*
 * Gives page JavaScript a way to refresh the stored data of an event. updateAttendees posts to the
 * Looper of the constructing thread and asks the current event store to save data for the given
 * type with the current language code. release removes posts not yet run.
 */
package com.allenex.eventicious.ui.web.js;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.allenex.eventicious.App;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.services.locale.LocaleManager;
import com.allenex.eventicious.ui.common.navigation.ViewLifecycleUtil;

import io.reactivex.internal.functions.Functions;

public final class ContentManagerBridge implements BridgeModule {

    private final EventServiceApi.CurrentEventStore attendeeService;
    private final LocaleManager profileSource;
    /**
     * Bound to the constructing thread's Looper, so that thread must have one.
     */
    private final Handler handler;

    public ContentManagerBridge(final Context context) {
        this.handler = new Handler(Looper.myLooper());

        final App.AppComponent component = App.from(context).getComponent();
        this.attendeeService = component.getEventServices().getCurrentEventStore();
        this.profileSource = component.getSettings();
    }

    @JavascriptInterface
    public void updateAttendees(final int type) {
        // The result and any error are ignored and the subscription is not kept, so release cannot
        // stop a save that has already started.
        handler.post(() ->
                attendeeService.saveEventData(type, profileSource.resolveLocale().getLanguage())
                        .subscribe(Functions.EMPTY_ACTION, Functions.emptyConsumer()));
    }

    @JavascriptInterface
    public String uploadPhoto(final int id, final String path, final String callback, final int size) {
        return null;
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public String getName() {
        return "JsContentManager";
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
    public void onViewDestroyed() {
        ViewLifecycleUtil.unregister(this);
    }

    @Override
    public void onViewDisappeared() {
        BridgeLifecycle.onViewDisappeared(this);
    }
}
