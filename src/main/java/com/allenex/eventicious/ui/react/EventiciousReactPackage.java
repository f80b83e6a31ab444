/*
 * Builds the app's three native modules from services taken off the application component, and
 * forwards view lifecycle events to the modules that listen for them. Calling b both creates the
 * modules and records the listening ones, so lifecycle callbacks reach no module until b has run.
 * d contributes no view managers.
 */
package com.allenex.eventicious.ui.react;

import android.content.Context;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ac;
import com.facebook.react.o;
import com.facebook.react.uimanager.ViewManager;
import com.allenex.eventicious.App;
import com.allenex.eventicious.db.EventDataStore;
import com.allenex.eventicious.services.auth.AuthApi;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.services.locale.LocaleManager;
import com.allenex.eventicious.ui.auth.RegistrationRouter;
import com.allenex.eventicious.ui.auth.StartupRouteResolver;
import com.allenex.eventicious.ui.common.navigation.TransitionStep;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class EventiciousReactPackage implements o, TransitionStep.ViewLifecycleListener {

    private final Context context;

    /**
     * Resolved once in the constructor from the given context; every service the modules need is
     * pulled from it when b runs.
     */
    private final App.AppComponent appComponent;

    /**
     * Filled by b and never cleared, so each further call to b appends the new modules' listeners
     * after the earlier ones.
     */
    private List<TransitionStep.ViewLifecycleListener> listeners = new ArrayList<>();

    EventiciousReactPackage(Context context) {
        this.context = context;
        this.appComponent = App.from(context).getComponent();
    }

    @Override
    public List<NativeModule> b(ac reactContext) {
        final EventServiceApi.CurrentEventService service = appComponent.getEventServices()
                .restoreCurrentEvent();
        final LocaleManager settings = appComponent.getSettings();
        final EventDataStore.AttendeeDao attendeeRepository = appComponent.getDatabase().getAttendeeDao();
        final EventDataStore.AdvertisementDao advertisementRepository = appComponent.getDatabase()
                .getAdvertisementDao();
        final AuthApi.UserStore userStore = appComponent.getAuth().getUserStore();
        // The resolver makes its own restoreCurrentEvent call and DAO lookups instead of using the
        // locals above, and gets a RegistrationRouter built with the package's stored context.
        final StartupRouteResolver routeResolver = new StartupRouteResolver(
                appComponent.getEventServices().restoreCurrentEvent(),
                appComponent.getDatabase().getAdvertisementDao(),
                appComponent.getDatabase().getScheduleQueries(),
                new RegistrationRouter(context, 6));
        List<NativeModule> modules = new ArrayList<>(3);
        modules.add(new ReactModuleApp(reactContext, settings, service));
        modules.add(new ReactModuleNavigator(reactContext, context, service, attendeeRepository));
        modules.add(new ReactModuleAuthenticator(reactContext, context, service,
                advertisementRepository, userStore, routeResolver));

        // Only modules that implement ViewLifecycleListener are registered; the others are still
        // returned to the caller but get no lifecycle callbacks.
        for (NativeModule module : modules) {
            if (module instanceof TransitionStep.ViewLifecycleListener) {
                listeners.add((TransitionStep.ViewLifecycleListener) module);
            }
        }

        return modules;
    }

    @Override
    public List<ViewManager> d(ac reactContext) {
        return Collections.emptyList();
    }

    /**
     * Listeners are called in the order their modules were added (app, navigator, authenticator),
     * skipping any module that does not listen.
     */
    @Override
    public void onViewAppeared() {
        for (TransitionStep.ViewLifecycleListener listener : listeners) {
            listener.onViewAppeared();
        }
    }

    @Override
    public void onViewDisappeared() {
        for (TransitionStep.ViewLifecycleListener listener : listeners) {
            listener.onViewDisappeared();
        }
    }

    @Override
    public void onViewDestroyed() {
        for (TransitionStep.ViewLifecycleListener listener : listeners) {
            listener.onViewDestroyed();
        }
    }
}
