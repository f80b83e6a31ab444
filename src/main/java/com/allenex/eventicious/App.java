/*
 * Application subclass that builds one app-wide service component in onCreate and hands it out
 * through from(Context), which casts the application context to App. On configuration changes the
 * incoming configuration is first rewritten by the locale manager, then applied to the resources,
 * and only then passed to the superclass. Other code reaches shared services through the
 * AppComponent accessors.
 */
package com.allenex.eventicious;

import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDexApplication;

import com.allenex.eventicious.api.rx.ApiContract;
import com.allenex.eventicious.config.AppConfig;
import com.allenex.eventicious.db.DatabaseApi;
import com.allenex.eventicious.services.StateStore;
import com.allenex.eventicious.services.TraversalRelay;
import com.allenex.eventicious.services.qr.QrBitmapSource;
import com.allenex.eventicious.services.app.AppContracts;
import com.allenex.eventicious.services.assets.AssetReader;
import com.allenex.eventicious.services.auth.AuthApi;
import com.allenex.eventicious.services.chats.Chats;
import com.allenex.eventicious.services.acceptance.AcceptanceStore;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.services.image.ClearableImageCache;
import com.allenex.eventicious.services.locale.LocaleManager;
import com.allenex.eventicious.services.notifications.NotificationComponents;
import com.allenex.eventicious.services.richtext.RichTextService;
import com.allenex.eventicious.services.strings.StringsSource;
import com.allenex.eventicious.services.theme.DynamicThemeInflater;
import com.allenex.eventicious.services.analytics.AnalyticsTracker;

public class App extends MultiDexApplication {
    /**
     * Null until onCreate runs, so getComponent and onConfigurationChanged depend on onCreate
     * having happened first.
     */
    private AppComponent component;

    @Override
    public void onCreate() {
        super.onCreate();
        // Built after super.onCreate, and only here, so the whole service graph is created once
        // per process.
        component = new AppComponentImpl(this);
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        // The settings return a possibly changed copy of the system configuration, for example
        // with the app's chosen locale applied, so a system change does not replace it.
        Configuration updated = component.getSettings().applyToConfiguration(config);

        // Resources are updated with the rewritten configuration before the superclass is
        // notified, and the superclass also receives the rewritten one rather than the original.
        getResources().updateConfiguration(updated, getResources().getDisplayMetrics());
        super.onConfigurationChanged(updated);
    }

    public AppComponent getComponent() {
        return component;
    }

    public static App from(Context context) {
        // Throws ClassCastException if the application context is not an App.
        return (App) context.getApplicationContext();
    }

    /**
     * Accessors for the shared services; AppComponentImpl returns the same instance, built at
     * startup, from each getter on every call.
     */
    public interface AppComponent {
        Context getContext();

        AppConfig getConfig();

        AppContracts.AppStateProvider getAppState();

        AppContracts.BadgeProvider getAppServices();

        DatabaseApi getDatabase();

        ApiContract.ServiceRegistry getApiClient();

        NotificationComponents.NotificationComponent getNotifications();

        EventServiceApi.EventServices getEventServices();

        LocaleManager getSettings();

        StateStore getConnectivity();

        ClearableImageCache getImageLoader();

        DynamicThemeInflater getThemeManager();

        AnalyticsTracker getMedia();

        AssetReader getStorage();

        AcceptanceStore getDeviceInfo();

        RichTextService getRichText();

        StringsSource getStrings();

        QrBitmapSource getAnalytics();

        AuthApi.AuthComponents getAuth();

        Chats.SessionFactoryProvider getChats();

        TraversalRelay getNavigation();
    }
}
