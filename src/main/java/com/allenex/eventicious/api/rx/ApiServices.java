/*
 * Builds the concrete service registry. The constructor wraps each blocking service from an
 * EventApi.ServiceProvider in its Rx adapter once, and the getters return those same instances.
 * AttendeeListAdapter is the only adapter that also receives the ServiceConfig, which it reads for
 * its page size. The provider itself is kept so the two bind methods can write stream values into
 * its shared config.
 */
package com.allenex.eventicious.api.rx;

import com.allenex.eventicious.api.EventApi;
import com.allenex.eventicious.api.ServiceConfig;

import io.reactivex.Observable;

@SuppressWarnings("PMD.TooManyMethods")
public final class ApiServices implements ApiContract.ServiceRegistry {


    private final ApiContract.AttendeeService  attendeeService;
    private final ApiContract.QuestionService  questionService;
    private final ApiContract.SurveyService    surveyService;
    private final ApiContract.UserService      userService;
    private final ApiContract.FavoritesService favoritesService;
    private final ApiContract.FileService       fileService;
    private final ApiContract.MeetingService    meetingService;
    private final ApiContract.MapService        mapService;

    /**
     * Kept after construction only so the bind methods can reach getConfig(). The adapters hold
     * their own service references.
     */
    private final EventApi.ServiceProvider api;

    private final ApiContract.EventService eventService;

    /**
     * Each provider getter is called exactly once here, so every adapter keeps the service
     * instance returned at construction time. If any getter throws, no registry is built.
     */
    public ApiServices(final EventApi.ServiceProvider api, final ServiceConfig serviceConfig) {
        this.api = api;
        eventService = new EventAdapter(api.getEventService());
        attendeeService = new AttendeeListAdapter(api.getAttendeeService(), serviceConfig);
        questionService = new QuestionAdapter(api.getQuestionService());
        surveyService = new SurveyAdapter(api.getSurveyService());
        userService = new UserAdapter(api.getUserService());
        favoritesService = new FavoritesAdapter(api.getFavoritesService());
        fileService = new FileUploadAdapter(api.getImageUploadService());
        meetingService = new MeetingListAdapter(api.getMeetingService());
        mapService = new MapAdapter(api.getMapService());
    }

    @Override
    public ApiContract.EventService getEventService() {
        return eventService;
    }

    @Override
    public ApiContract.AttendeeService getAttendeeService() {
        return attendeeService;
    }

    @Override
    public ApiContract.QuestionService getQuestionService() {
        return questionService;
    }

    @Override
    public ApiContract.SurveyService getSurveyService() {
        return surveyService;
    }

    @Override
    public ApiContract.UserService getUserService() {
        return userService;
    }

    @Override
    public ApiContract.MapService getMapService() {
        return mapService;
    }

    @Override
    public ApiContract.FileService getFileService() {
        return fileService;
    }

    @Override
    public ApiContract.MeetingService getMeetingService() {
        return meetingService;
    }

    @Override
    public ApiContract.FavoritesService getFavoritesService() {
        return favoritesService;
    }

    /**
     * Subscribes immediately. Each locale emitted later is written to the provider config, so later
     * requests use the latest value.
     */
    @Override
    public void bindSessionOpen(final Observable<String> callback) {
        // The returned Disposable is not kept, so this subscription lasts until the stream
        // completes or fails.
        callback.subscribe(token -> api.getConfig().setLocale(token));
    }

    /**
     * Each emitted value is written to the config as the auth token.
     */
    @Override
    public void bindSessionClose(final Observable<String> callback) {
        // Each value overwrites the previously stored token. A stream that emits nothing leaves
        // the config unchanged.
        callback.subscribe(clientId -> api.getConfig().setAuthToken(clientId));
    }


}
