/*
 * Declares the reactive service contract that callers use in place of the blocking EventApi
 * services. Each nested interface groups related remote operations and returns an RxJava Single,
 * Observable or Completable, so no work starts until a subscriber arrives. ServiceRegistry hands
 * out one instance of each service and has two bind methods that feed stream values into shared
 * request configuration. ApiServices implements the registry by wrapping each EventApi service in
 * an adapter, so a method added here must also be added to the matching adapter class.
 */
package com.allenex.eventicious.api.rx;

import com.google.gson.JsonObject;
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
import com.allenex.eventicious.api.user.AuthResponse;
import com.allenex.eventicious.api.user.Meeting;
import com.allenex.eventicious.api.user.PinStatus;
import com.allenex.eventicious.api.user.ProfileInfo;
import com.allenex.eventicious.api.user.Quickstart;
import com.allenex.eventicious.api.user.QuickstartInfo;
import com.allenex.eventicious.api.user.RegistrationRequest;
import com.allenex.eventicious.api.user.RegistrationResponse;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Map;

public interface ApiContract {

    /**
     * Implemented by EventAdapter. Every method defers its backend call to subscription,
     * searchEvents turns a not-found failure into an empty list, and downloadWithProgress reports
     * progress as fractions from 0 to 1.
     */
    interface EventService {
        Single<List<EventInfo>> loadEvents(long userId, String userToken);

        Single<List<SearchResult>> searchEvents(long userId, String query, String userToken);

        Single<EventUpdateInfo> loadEventUpdates(String eventKey);

        Single<EventContentInfo> loadEventContent(long eventId, String eventKey, String contentKey);

        Single<EventSettings> loadEventSettings(String eventKey);

        Single<ScheduleData> loadSchedule(String eventKey);

        /**
         * Emits 0 first, then downloaded bytes over total as the backend reports them, then 1
         * before completing. Disposing during the download asks the backend to cancel and deletes
         * the file.
         */
        Observable<Float> downloadWithProgress(String url, String destinationPath);

        Single<Map<String, String>> loadEventProperties(String eventKey);

        Single<EventStrings> loadEventStrings(String eventKey);
    }

    /**
     * The adapter hides paging: it counts the matches first, then fetches every page and emits
     * them merged into one list.
     */
    interface AttendeeService {
        Single<List<Attendee>> loadAttendees(long eventId, String query, long groupId);
    }

    /**
     * loadQuestions and loadQuestionLikes pass ids to the backend getCachedQuestions and
     * getCachedQuestionLikes. searchQuestions and loadQuestionLikesPage forward a request object
     * to getQuestions or getQuestionLikes and emit the response object.
     */
    interface QuestionService {
        Single<List<Question>> loadQuestions(long eventId, long sessionId);

        Single<List<QuestionLike>> loadQuestionLikes(long eventId, long userId);

        Single<QuestionsResponse> searchQuestions(QuestionsRequest params);

        Single<QuestionLikesResponse> loadQuestionLikesPage(QuestionLikesRequest params);
    }

    interface SurveyService {
        Single<List<Survey>> loadSurveys(long eventId, Date surveysDownloadStartTime);
    }

    /**
     * The Completable methods signal only success or failure, while each Single emits one backend
     * result. UserAdapter defers every call until subscription and repeats it for each new
     * subscriber.
     */
    interface UserService {
        Single<AuthResponse> authenticate(long userId, String userToken);

        Single<String> fetchToken(String registrationCode);

        Single<Profile> loadProfileById(String pin);

        Single<PinStatus> loadPinStatus(long userId, String userToken);

        Single<Profile> loadProfile(JsonObject profile);

        Single<RegistrationResponse> register(RegistrationRequest profile);

        Single<List<ProfileInfo>> loadProfiles(long profileToken, String pin);

        Single<Quickstart> loadQuickstart(long eventId, long userId, String pin);

        Single<QuickstartInfo> loadQuickstartInfo(long eventId, long userId, String pin);

        Completable sendPin(String chatId, String pin);

        Completable clearSession();

        Completable logout();
    }

    /**
     * Each method takes one string, which MapAdapter passes to the backend unchanged.
     */
    interface MapService {
        Single<GlobalMap> loadGlobalMap(String eventKey);

        Single<List<IndoorMap>> loadIndoorMaps(String eventKey);

        Single<List<MapInfo>> loadMapInfos(String eventKey);
    }

    /**
     * Emits the String that the backend image upload call returns.
     */
    interface FileService {
        Single<String> uploadFile(String authToken, File file);
    }

    interface MeetingService {
        Single<List<Meeting>> loadMeetings(long id);
    }

    interface FavoritesService {
        Single<FavoritesResponse> loadFavorites(FavoritesRequest favoritesRequest);
    }

    /**
     * ApiServices builds every service once in its constructor, so each getter returns the same
     * instance every time it is called.
     */
    interface ServiceRegistry {
        /**
         * Subscribes at once. Every value the stream emits replaces the API locale.
         */
        void bindSessionOpen(final Observable<String> callback);

        /**
         * Every emitted value is stored as the auth token.
         */
        void bindSessionClose(final Observable<String> callback);

        EventService getEventService();

        AttendeeService getAttendeeService();

        QuestionService getQuestionService();

        SurveyService getSurveyService();

        UserService getUserService();

        MapService getMapService();

        FileService getFileService();

        MeetingService getMeetingService();

        FavoritesService getFavoritesService();
    }
}
