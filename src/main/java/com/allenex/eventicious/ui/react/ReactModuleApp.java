/*
 * A React Native module, registered as Application, that answers JavaScript calls for the
 * installation id, the locale's language code and the current event id. The first two pass their
 * value to promise.a at once. The event id waits on the current-event stream, whose subscription
 * is held in a CompositeDisposable that is cleared when the React instance is destroyed.
 */
package com.allenex.eventicious.ui.react;

import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.aa;
import com.facebook.react.bridge.ac;
import com.facebook.react.bridge.af;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.services.locale.LocaleManager;
import com.allenex.eventicious.utils.EventUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

final class ReactModuleApp extends ReactContextBaseJavaModule {
  private static final String ERROR_NO_EVENT = "ev_app_no_current_event";

  private final CompositeDisposable disposable = new CompositeDisposable();

  private final LocaleManager locales;
  private final EventServiceApi.CurrentEventService events;

  ReactModuleApp(
      final ac reactContext,
      final LocaleManager locales,
      final EventServiceApi.CurrentEventService events) {
    super(reactContext);
    this.locales = locales;
    this.events = events;
  }

  @Override
  public String getName() {
    return "Application";
  }

  @af
  public void getInstallationId(final aa promise) {
    promise.a((Object) EventUtils.getInstallationId(getReactApplicationContext()));
  }

  @af
  public void getLocale(final aa promise) {
    promise.a((Object) locales.resolveLocale().getLanguage());
  }

  @af
  public void getCurrentEventId(final aa promise) {
    // The long id reaches JavaScript as an int through intValue. An error and an empty stream both
    // report ERROR_NO_EVENT, and only the error case attaches the cause.
    disposable.add(events.observeCurrentEvent()
        .map(EventServiceApi.EventState::getEventId)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            (Consumer<Long>) id -> promise.a(id.intValue()),
            (Consumer<Throwable>) error -> promise.a(ERROR_NO_EVENT, "No current event", error),
            () -> promise.a(ERROR_NO_EVENT, "No current event")
        )
    );
  }

  @Override
  public void onCatalystInstanceDestroy() {
    super.onCatalystInstanceDestroy();
    disposable.clear();
  }
}
