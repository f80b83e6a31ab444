/*
 * Answers page JavaScript queries about the app and the current event as strings or JSON text. The
 * constructor subscribes to event states and, for each state, to its settings, caching the latest
 * state and settings pair in fields that the getters read. Getters return null or omit keys until
 * the first pair arrives. release disposes the subscription, after which the cached values stay as
 * last set.
 */
package com.allenex.eventicious.ui.web.js;

import android.content.Context;
import android.content.Intent;
import android.support.v4.util.Pair;
import android.webkit.JavascriptInterface;

import com.google.gson.JsonObject;
import com.allenex.eventicious.App;
import com.allenex.eventicious.Color;
import com.allenex.eventicious.api.events.EventSettings;
import com.allenex.eventicious.config.AppConfig;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.services.locale.LocaleManager;
import com.allenex.eventicious.ui.common.navigation.ViewLifecycleUtil;
import com.allenex.eventicious.utils.EventUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

/**
 * Данные приложения и мероприятия для страниц в вебвью.
 */
public final class DataProviderBridge implements BridgeModule {

    private final AppConfig appConfig;
    private final LocaleManager settingsSource;
    /**
     * Weak so the bridge does not keep the context alive; getInstallationId returns null once it
     * is collected.
     */
    private final WeakReference<Context> context;
    /**
     * Both stay null until the first state and settings pair arrives and are replaced together on
     * each later pair.
     */
    private EventServiceApi.EventState currentEvent;
    private EventSettings settings;
    private final Disposable subscription;

    public DataProviderBridge(final Context context) {
        final App.AppComponent component = App.from(context).getComponent();
        final EventServiceApi.CurrentEventService session = component.getEventServices().getCurrentEventService();

        this.context = new WeakReference<>(context);
        this.settingsSource = component.getSettings();
        this.appConfig = component.getConfig();

        // flatMap pairs each event state with every settings value its getSettings stream emits,
        // so a settings change for the same event also refreshes both fields.
        subscription = session.observeEventStates()
                .flatMap(EventServiceApi.EventState::getSettings,
                        (BiFunction<EventServiceApi.EventState, EventSettings, Pair>) Pair::new)
                .subscribe((Consumer<Pair>) data -> {
                    this.currentEvent = (EventServiceApi.EventState) data.first;
                    this.settings = (EventSettings) data.second;
                });
    }

    /**
     * ИД приложения.
     * <p>
     * Формат следующий:
     * * {"id": 123}
     *
     * @return JSON объект с данными
     */
    @JavascriptInterface
    public String getAppSettings() {
        final JsonObject json = new JsonObject();
        // Gives {"id":123} when the configured ID is 123.
        json.addProperty("id", appConfig.getGeneral().getId());
        return json.toString();
    }

    @JavascriptInterface
    public String getEventSettings() {
        final JsonObject json = new JsonObject();

        // Before any state arrives the result is {}; with event 42 and no branding it is
        // {"id":42}.
        if (currentEvent != null) {
            json.addProperty("id", currentEvent.getEventId());
        }

        if (settings != null && settings.getBranding() != null) {
            // Color is added only when settings and branding are both present, formatted by
            // Color.formatHex.
            json.addProperty("color", Color.formatHex(settings.getBranding().getAccentColor()));
        }

        return json.toString();
    }

    /**
     * Версия SDK.
     *
     * @return версия
     */
    @SuppressWarnings("MethodMayBeStatic")
    @JavascriptInterface
    public String getSdkVersion() {
        return "3.0";
    }

    /**
     * Возвращает текущую локаль.
     *
     * @return настройка локали
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    public String getLocale() {
        // Language code of the resolved locale, not the full locale tag.
        return settingsSource.resolveLocale().getLanguage();
    }

    /**
     * Возвращает ИД текущего мероприятия или null, если оно не было установлено.
     *
     * @return ИД мероприятия
     */
    @JavascriptInterface
    public String getCurrentEventId() {
        // Event ID as a decimal string, so event 42 gives "42" and JS gets a string rather than a
        // number.
        return currentEvent != null ? Long.toString(currentEvent.getEventId()) : null;
    }

    /**
     * ИД установки приложения.
     *
     * @return ИД установки
     */
    @JavascriptInterface
    public String getInstallationId() {
        final Context activity = context.get();
        return activity != null ? EventUtils.getInstallationId(activity) : null;
    }

    @Override
    public void release() {
        // Stops further updates; the getters keep returning the last cached values.
        subscription.dispose();
    }

    @Override
    public String getName() {
        return "JsDataProvider";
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
