/*
 * Declares the contracts of the event backend: ServiceProvider hands out one object per service
 * area, and each service interface groups the blocking calls of that area. Most calls declare
 * ApiException and NetworkException. The AttendeeService methods and the two cached-question
 * methods declare no checked exceptions.
 */
package com.allenex.eventicious.api;

import com.allenex.eventicious.api.events.EventInfo;
import com.allenex.eventicious.api.events.EventSettings;
import com.allenex.eventicious.api.events.EventStrings;
import com.allenex.eventicious.api.events.SearchResult;
import com.allenex.eventicious.api.events.content.Attendee;
import com.allenex.eventicious.api.events.content.EventContentInfo;
import com.allenex.eventicious.api.events.content.EventUpdateInfo;
import com.allenex.eventicious.api.events.content.GlobalMap;
import com.allenex.eventicious.api.events.content.IndoorMap;
import com.allenex.eventicious.api.events.content.MapInfo;
import com.allenex.eventicious.api.events.content.Profile;
import com.allenex.eventicious.api.events.content.Question;
import com.allenex.eventicious.api.events.content.QuestionLike;
import com.allenex.eventicious.api.events.content.ScheduleData;
import com.allenex.eventicious.api.events.content.Survey;
import com.allenex.eventicious.api.events.content.operations.favorites.FavoritesRequest;
import com.allenex.eventicious.api.events.content.operations.favorites.FavoritesResponse;
import com.allenex.eventicious.api.events.content.operations.likes.QuestionLikesRequest;
import com.allenex.eventicious.api.events.content.operations.likes.QuestionLikesResponse;
import com.allenex.eventicious.api.events.content.operations.questions.QuestionsRequest;
import com.allenex.eventicious.api.events.content.operations.questions.QuestionsResponse;
import com.allenex.eventicious.api.exception.ApiException;
import com.allenex.eventicious.api.exception.NetworkException;
import com.allenex.eventicious.api.user.AuthResponse;
import com.allenex.eventicious.api.user.Meeting;
import com.allenex.eventicious.api.user.PinStatus;
import com.allenex.eventicious.api.user.ProfileInfo;
import com.allenex.eventicious.api.user.Quickstart;
import com.allenex.eventicious.api.user.QuickstartInfo;
import com.allenex.eventicious.api.user.RegistrationRequest;
import com.allenex.eventicious.api.user.RegistrationResponse;
import com.allenex.eventicious.l.CompletionListener;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Map;

public interface EventApi {

    /**
     * Implemented by ApiServiceProvider, which creates every service once in its constructor, so
     * each getter returns the same instance on every call.
     */
    interface ServiceProvider {

        ApiConfig getConfig();

        EventService getEventService();

        AttendeeService getAttendeeService();

        QuestionService getQuestionService();

        SurveyService getSurveyService();

        UserService getUserService();

        FavoritesService getFavoritesService();

        ImageUploadService getImageUploadService();

        MeetingService getMeetingService();

        MapService getMapService();
    }

    /**
     * Implemented by EventContentService. getEventUpdateInfo, getEventSettings, getEventStrings
     * and getScheduleData take a base content URL and read ConferenceInfo.json,
     * EventSettings.json, EventStrings.json and UpdatedContent.json under it. downloadFile and
     * getHeaders take a full URL.
     */
    interface EventService {
        EventUpdateInfo getEventUpdateInfo(String path) throws ApiException, NetworkException;

        /**
         * from is a full URL and to is the local destination path; a null progressListener
         * downloads without progress reports.
         */
        File downloadFile(String from, String to, DownloadProgressListener progressListener) throws ApiException, NetworkException, InterruptedException;

        List<EventInfo> getEvents(long multiEventId, String locale) throws ApiException, NetworkException;

        List<SearchResult> searchEvents(long eventId, String locale, String query) throws ApiException, NetworkException;

        EventSettings getEventSettings(String path) throws ApiException, NetworkException;

        EventContentInfo getEventContent(long eventId, String locale, String version) throws ApiException, NetworkException;

        EventStrings getEventStrings(String path) throws ApiException, NetworkException;

        ScheduleData getScheduleData(String contentUrl) throws ApiException, NetworkException;

        Map<String, String> getHeaders(String fileUrl) throws ApiException, NetworkException;
    }

    /**
     * Receives byte counts during a download, forwarded unchanged from the network layer's
     * progress listener together with its CompletionListener.
     */
    interface DownloadProgressListener {
        void onProgress(CompletionListener listener, long bytesDownloaded, long totalBytes);
    }

    /**
     * Implemented in ApiServiceProvider by ProfileApi over the shared ApiClient.
     */
    interface UserService {
        List<ProfileInfo> getProfiles(long eventId, String locale) throws ApiException, NetworkException;

        Profile getProfile(String indexUrl) throws ApiException, NetworkException;

        AuthResponse authenticate(long eventId, String pin) throws ApiException, NetworkException;

        String getAuthToken(String indexUrl) throws ApiException, NetworkException;

        PinStatus getPinStatus(long eventId, String pin) throws ApiException, NetworkException;

        QuickstartInfo getQuickstartInfo(long eventId, long profileId, String authToken) throws ApiException, NetworkException;

        Quickstart getQuickstart(long eventId, long profileId, String pin) throws ApiException, NetworkException;

        Profile updateProfile(com.google.gson.JsonObject body) throws ApiException, NetworkException;

        RegistrationResponse register(RegistrationRequest request) throws ApiException, NetworkException;

        void resetSession() throws ApiException, NetworkException;

        void saveCredentials(String login, String password) throws ApiException, NetworkException;

        void logout() throws ApiException, NetworkException;
    }

    /**
     * Implemented by FavoritesApi, which POSTs the request to api/mobile/favorites; callers may
     * ignore the returned response.
     */
    interface FavoritesService {
        @SuppressWarnings("UnusedReturnValue")
        FavoritesResponse getFavorites(FavoritesRequest request) throws ApiException, NetworkException;
    }

    /**
     * Implemented by ImageUploader, which posts the file as a multipart part to the given URL and
     * returns the response body as text.
     */
    interface ImageUploadService {
        String uploadImage(String url, File file) throws ApiException, NetworkException;
    }

    /**
     * Implemented in ApiServiceProvider by OldMeetingsApi.
     */
    interface MeetingService {
        List<Meeting> getMeetings(long eventId) throws ApiException, NetworkException;
    }

    /**
     * Implemented in ApiServiceProvider by MapContentApi; every method takes the URL to read from.
     */
    interface MapService {
        List<MapInfo> getMapInfos(String url) throws ApiException, NetworkException;

        GlobalMap getGlobalMap(String url) throws ApiException, NetworkException;

        List<IndoorMap> getIndoorMaps(String url) throws ApiException, NetworkException;
    }

    /**
     * Implemented in ApiServiceProvider by SurveysApi.
     */
    interface SurveyService {
        List<Survey> getSurveys(long eventId, Date date) throws ApiException, NetworkException;
    }

    /**
     * Implemented by MobileAttendeeService over the mobile table client rather than the ApiClient.
     * updatedSince is epoch milliseconds, and a value above zero changes the query both methods
     * build. offset and limit page through the results, and countAttendees filters on the same
     * event, time and locale.
     */
    interface AttendeeService {
        List<Attendee> getAttendees(long eventId, String locale, long updatedSince, int offset, int limit);

        int countAttendees(long eventId, String locale, long updatedSince);
    }

    /**
     * Implemented by QuestionsApi, which is given both the mobile table client and the ApiClient.
     */
    interface QuestionService {
        @SuppressWarnings({"UnusedReturnValue"})
        QuestionsResponse getQuestions(QuestionsRequest request) throws ApiException, NetworkException;

        QuestionLikesResponse getQuestionLikes(QuestionLikesRequest request) throws ApiException, NetworkException;

        List<Question> getCachedQuestions(long eventId, long updatedSince);

        List<QuestionLike> getCachedQuestionLikes(long eventId, long updatedSince);
    }
}
