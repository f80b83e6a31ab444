/*
 * Creates every app-wide service once, in a fixed order inside its constructor, and returns the
 * same instances from its getters. Setup starts with configuration, the logger, crash reporting
 * and the global RxJava error handler. A database bootstrap step then runs before the database is
 * opened. Later services are wired from earlier ones: the database stores, the API registry, auth,
 * then event services. The constructor ends by binding the API client's session open and close to
 * locale and current-event streams. Two static helpers build the API registry and install the
 * global Picasso instance.
 */
package com.allenex.eventicious;

import android.app.Application;
import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.allenex.eventicious.api.ApiConfig;
import com.allenex.eventicious.api.ApiServiceProvider;
import com.allenex.eventicious.api.ServiceConfig;
import com.allenex.eventicious.api.rx.ApiContract;
import com.allenex.eventicious.api.rx.ApiServices;
import com.allenex.eventicious.config.AppConfig;
import com.allenex.eventicious.db.DatabaseApi;
import com.allenex.eventicious.db.EventiciousDatabase;
import com.allenex.eventicious.logging.Logger;
import com.allenex.eventicious.services.DatabaseBootstrap;
import com.allenex.eventicious.services.FilePaths;
import com.allenex.eventicious.services.FilteredLogger;
import com.allenex.eventicious.services.RxErrorHandler;
import com.allenex.eventicious.services.StateStore;
import com.allenex.eventicious.services.TraversalRelay;
import com.allenex.eventicious.services.qr.QrBitmapRenderer;
import com.allenex.eventicious.services.qr.QrBitmapSource;
import com.allenex.eventicious.services.app.AppContracts;
import com.allenex.eventicious.services.app.badges.BadgeProviderImpl;
import com.allenex.eventicious.services.app.state.AppStateTracker;
import com.allenex.eventicious.services.assets.AssetReader;
import com.allenex.eventicious.services.auth.AuthApi;
import com.allenex.eventicious.services.auth.AuthModule;
import com.allenex.eventicious.services.chats.ChatModule;
import com.allenex.eventicious.services.chats.Chats;
import com.allenex.eventicious.services.acceptance.AcceptanceStore;
import com.allenex.eventicious.services.acceptance.PreferenceAcceptanceStore;
import com.allenex.eventicious.services.events.EventServiceApi;
import com.allenex.eventicious.services.events.EventServicesImpl;
import com.allenex.eventicious.services.image.ClearableImageCache;
import com.allenex.eventicious.services.image.HttpRequestHandler;
import com.allenex.eventicious.services.image.PicassoDownloader;
import com.allenex.eventicious.services.image.RequiredImageCache;
import com.allenex.eventicious.services.locale.AppLocale;
import com.allenex.eventicious.services.locale.LocaleManager;
import com.allenex.eventicious.services.notifications.DefaultNotificationComponent;
import com.allenex.eventicious.services.notifications.NotificationComponents;
import com.allenex.eventicious.services.richtext.RichTextService;
import com.allenex.eventicious.services.richtext.RichTextServiceComponent;
import com.allenex.eventicious.services.strings.StringsRepository;
import com.allenex.eventicious.services.strings.StringsSource;
import com.allenex.eventicious.services.theme.DynamicThemeInflater;
import com.allenex.eventicious.services.analytics.AnalyticsTracker;
import com.allenex.eventicious.services.analytics.CompositeTracker;
import com.allenex.eventicious.utils.EventUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.LruCache;

import io.fabric.sdk.android.Fabric;

import java.util.Locale;

final class AppComponentImpl implements App.AppComponent {
    /**
     * Every field is final and assigned exactly once in the constructor.
     */
    private final Context context;
    private final AppConfig config;
    private final StateStore connectivity;
    private final LocaleManager settings;
    private final EventServiceApi.EventServices eventServices;
    private final ApiContract.ServiceRegistry apiClient;
    private final AcceptanceStore deviceInfo;
    private final AssetReader storage;
    private final StringsSource strings;
    private final RichTextService richText;
    private final DatabaseApi database;
    private final QrBitmapSource analytics;
    private final AuthApi.AuthComponents auth;
    private final AnalyticsTracker media;
    private final Chats.SessionFactoryProvider chats;
    private final TraversalRelay navigation;
    private final DynamicThemeInflater themeManager;
    private final NotificationComponents.NotificationComponent notifications;
    private final ClearableImageCache imageLoader;
    private final AppContracts.AppStateProvider appState;
    private final AppContracts.BadgeProvider appServices;

    AppComponentImpl(Application application) {
        context = application;

        config = new AppConfig();
        // Installed before any other service is built, so construction steps after it log through
        // the filtered logger.
        Logger.install(new FilteredLogger(config));
        Fabric.with(context, new Crashlytics());

        // RxJava sends errors that cannot be delivered to a subscriber to this handler; setting it
        // before any stream is built covers every stream created below.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(new RxErrorHandler());

        appState = new AppStateTracker(application);
        connectivity = new StateStore(context);
        storage = new AssetReader(context);
        final FilePaths filePaths = new FilePaths(context);
        // run() is invoked before EventiciousDatabase is constructed, so the bootstrap's work with
        // the file paths, config, bundled assets and state store comes first.
        new DatabaseBootstrap(filePaths, config, storage, connectivity).run();
        database = new EventiciousDatabase(context);
        settings = new LocaleManager(config.getLocale(), connectivity);
        apiClient = createApiClient(context, config);
        // Needs the database's survey store and scheduler and the API registry's user service, so
        // database and apiClient must already exist.
        auth = new AuthModule(database.getSurveys(), apiClient.getUserService(), connectivity, database.getScheduler());
        // Takes auth's user store and auth service, which is why auth is built before event
        // services.
        eventServices = new EventServicesImpl(context, config, filePaths, apiClient, database, settings, connectivity, appState, auth.getUserStore(), auth.getAuthService());
        appServices = new BadgeProviderImpl(context, eventServices.getCurrentEvent(), eventServices.getSettingsStorage(), database.getSurveys(), database.getQuestions(),
                database.getEvents(), settings, connectivity);
        media = new CompositeTracker(context, config, eventServices, appState);
        // Besides returning the cache, this sets the global Picasso singleton; Picasso throws
        // IllegalStateException if a singleton is already set, so this component can be
        // constructed only once per process.
        imageLoader = createImageCache(context, storage);
        themeManager = new DynamicThemeInflater(context, eventServices.getCurrentEvent());
        deviceInfo = new PreferenceAcceptanceStore(context);
        strings = new StringsRepository(context, settings);
        richText = new RichTextServiceComponent(context);
        analytics = new QrBitmapRenderer();
        notifications = new DefaultNotificationComponent(context, config, settings, connectivity, eventServices.getCurrentEvent(), auth.getAuthService());
        chats = new ChatModule(config.getServer(), eventServices.getCurrentEvent(), eventServices.getSettingsStorage(), database.getEvents(), database.getSurveys(), database.getQuestions(),
                settings, connectivity, appState);
        navigation = new TraversalRelay();

        // Each locale emission is turned into its language-country form and handed to the API
        // client as the session-open source.
        apiClient.bindSessionOpen(settings.observeLocale().map(AppLocale::getLanguageCountry));
        // Each current-event state is reduced to its event id; switchMap then drops the previous
        // event's current-user stream and subscribes to the new event's, and the result becomes
        // the session-close source.
        apiClient.bindSessionClose(eventServices.getCurrentEventService().observeEventStates().map(EventServiceApi.EventState::getEventId).switchMap(AuthUserMapper.create(auth.getUserStore())));
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public AppConfig getConfig() {
        return config;
    }

    @Override
    public AppContracts.AppStateProvider getAppState() {
        return appState;
    }

    @Override
    public AppContracts.BadgeProvider getAppServices() {
        return appServices;
    }

    @Override
    public DatabaseApi getDatabase() {
        return database;
    }

    @Override
    public ApiContract.ServiceRegistry getApiClient() {
        return apiClient;
    }

    @Override
    public NotificationComponents.NotificationComponent getNotifications() {
        return notifications;
    }

    @Override
    public EventServiceApi.EventServices getEventServices() {
        return eventServices;
    }

    @Override
    public LocaleManager getSettings() {
        return settings;
    }

    @Override
    public StateStore getConnectivity() {
        return connectivity;
    }

    @Override
    public ClearableImageCache getImageLoader() {
        return imageLoader;
    }

    @Override
    public DynamicThemeInflater getThemeManager() {
        return themeManager;
    }

    @Override
    public AnalyticsTracker getMedia() {
        return media;
    }

    @Override
    public AssetReader getStorage() {
        return storage;
    }

    @Override
    public AcceptanceStore getDeviceInfo() {
        return deviceInfo;
    }

    @Override
    public StringsSource getStrings() {
        return strings;
    }

    @Override
    public RichTextService getRichText() {
        return richText;
    }

    @Override
    public QrBitmapSource getAnalytics() {
        return analytics;
    }

    @Override
    public AuthApi.AuthComponents getAuth() {
        return auth;
    }

    @Override
    public Chats.SessionFactoryProvider getChats() {
        return chats;
    }

    @Override
    public TraversalRelay getNavigation() {
        return navigation;
    }

    /**
     * Copies server settings from the app config into an ApiConfig and a ServiceConfig, then wraps
     * them in the registry the rest of the app uses.
     */
    private static ApiContract.ServiceRegistry createApiClient(Context context, AppConfig config) {
        final ApiConfig apiConfig = new ApiConfig();

        apiConfig.setSessionId(config.getServer().getUrl());
        apiConfig.setAppKey(config.getServer().getClientId());
        apiConfig.setCacheDir(context.getCacheDir());

        // Upper-cased with Locale.US so the result does not depend on the device's language, where
        // some locales map letters differently.
        final String keyPostfix = config.getServer().getDeviceId().toUpperCase(Locale.US);
        final ServiceConfig serviceConfig = new ServiceConfig();

        serviceConfig.setToken(config.getServer().getUrl());
        serviceConfig.setUrl(config.getServer().getToken());
        serviceConfig.setKey(config.getServer().getKey());

        // The three names share one suffix; with a device id "a1b" the suffix is "A1B", giving
        // "AttendeesA1B", "QuestionsA1B" and "QuestionLikesA1B".
        serviceConfig.setClientId("Attendees" + keyPostfix);
        serviceConfig.setSessionId("Questions" + keyPostfix);
        serviceConfig.setDeviceId("QuestionLikes" + keyPostfix);

        serviceConfig.setVersion(500);

        // The same serviceConfig is handed both to the provider and to ApiServices.
        return new ApiServices(new ApiServiceProvider(apiConfig, serviceConfig, false), serviceConfig);
    }

    /**
     * Returns the memory cache that the Picasso instance uses; Picasso itself is reachable only
     * through its singleton afterwards.
     */
    private static RequiredImageCache createImageCache(Context context, AssetReader assetReader) {
        final RequiredImageCache imageCache = new RequiredImageCache(new LruCache(context));
        // Downloads go through the app's own downloader, and an extra request handler built on the
        // asset reader is added ahead of the build.
        final Picasso picasso = new Picasso.Builder(context)
                .downloader(new PicassoDownloader(context))
                .addRequestHandler(new HttpRequestHandler(assetReader))
                .memoryCache(imageCache)
                .build();

        // Throws IllegalStateException if a singleton was already set or created earlier.
        Picasso.setSingletonInstance(picasso);

        return imageCache;
    }
}
