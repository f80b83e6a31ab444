/*
 * Builds every API service once from one configuration and serves them through the ServiceProvider
 * getters. The REST-style services share one ApiClient over a NetworkManager that uses the
 * configured cache directory. The attendee and question services share one MobileTableClient over
 * a mobile service client with its own logging OkHttpClient, and the question service also gets
 * the ApiClient. Construction does all the wiring, so the getters only return the stored
 * instances.
 */
package com.allenex.eventicious.api;

import com.allenex.eventicious.api.EventApi.AttendeeService;
import com.allenex.eventicious.api.EventApi.EventService;
import com.allenex.eventicious.api.EventApi.FavoritesService;
import com.allenex.eventicious.api.EventApi.ImageUploadService;
import com.allenex.eventicious.api.EventApi.MapService;
import com.allenex.eventicious.api.EventApi.MeetingService;
import com.allenex.eventicious.api.EventApi.QuestionService;
import com.allenex.eventicious.api.EventApi.ServiceProvider;
import com.allenex.eventicious.api.EventApi.SurveyService;
import com.allenex.eventicious.api.EventApi.UserService;
import com.allenex.eventicious.logging.Logger;
import com.allenex.eventicious.network.NetworkManager;
import com.microsoft.windowsazure.mobileservices.a.c;

import java.net.MalformedURLException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class ApiServiceProvider implements ServiceProvider {

    private final ApiConfig config;

    private final EventService eventService;

    private final AttendeeService attendeeService;

    private final QuestionService questionService;

    private final SurveyService surveyService;

    private final UserService userService;

    private final FavoritesService favoritesService;

    private final ImageUploadService imageUploadService;

    private final MeetingService meetingService;

    private final MapService mapService;

    public ApiServiceProvider(ApiConfig apiConfig,
                              ServiceConfig serviceConfig,
                              boolean debugMode) {

        config = apiConfig;

        // debugMode only reaches the NetworkManager; the mobile service client's HTTP client is
        // built the same way regardless of it.
        NetworkManager networkManager = new NetworkManager(apiConfig.getCacheDir(), debugMode);
        ApiClient executor = new ApiClient(networkManager, apiConfig);

        // The seven services created from here on share the same ApiClient, so its ApiConfig
        // applies to all of them.
        eventService = new EventContentService(executor);
        surveyService = new SurveysApi(executor);
        userService = new ProfileApi(executor);
        favoritesService = new FavoritesApi(executor);
        imageUploadService = new ImageUploader(executor);
        meetingService = new OldMeetingsApi(executor);
        mapService = new MapContentApi(executor);

        try {
            String mobileServiceUrl = String.format(Locale.US, "%s://%s", serviceConfig.getToken(), serviceConfig.getUrl());
            com.microsoft.windowsazure.mobileservices.a_2 mobileServiceClient =
                    new com.microsoft.windowsazure.mobileservices.a_2(mobileServiceUrl, serviceConfig.getKey());
            mobileServiceClient.a(new OkHttpClientProvider());

            MobileTableClient mobileTableClient = new MobileTableClient(mobileServiceClient, serviceConfig);
            attendeeService = new MobileAttendeeService(mobileTableClient);
            questionService = new QuestionsApi(mobileTableClient, executor);
        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public ApiConfig getConfig() {
        return config;
    }

    @Override
    public EventService getEventService() {
        return eventService;
    }

    @Override
    public AttendeeService getAttendeeService() {
        return attendeeService;
    }

    @Override
    public QuestionService getQuestionService() {
        return questionService;
    }

    @Override
    public SurveyService getSurveyService() {
        return surveyService;
    }

    @Override
    public UserService getUserService() {
        return userService;
    }

    @Override
    public FavoritesService getFavoritesService() {
        return favoritesService;
    }

    @Override
    public ImageUploadService getImageUploadService() {
        return imageUploadService;
    }

    @Override
    public MeetingService getMeetingService() {
        return meetingService;
    }

    @Override
    public MapService getMapService() {
        return mapService;
    }

    /**
     * Supplies one OkHttpClient, created when the provider is constructed, to the mobile service
     * client.
     */
    private static final class OkHttpClientProvider implements c {

        private final OkHttpClient client;

        private OkHttpClientProvider() {
            // BODY level logs headers and full bodies of every request and response through Logger
            // under the "NetworkManager" tag.
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(m -> Logger.log("NetworkManager", m));
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.addInterceptor(logging);
            // Connect and write time out after 30 seconds, and reads time out after 60.
            builder.connectTimeout(30, TimeUnit.SECONDS);
            builder.readTimeout(60, TimeUnit.SECONDS);
            builder.writeTimeout(30, TimeUnit.SECONDS);
            client = builder.build();
        }

        @Override
        public OkHttpClient a() {
            return client;
        }
    }
}
