/*
 * Serves questions and question likes in two ways. The cached variants ask a table client for a
 * total count and then pull rows page by page. The live variants POST a request object as JSON
 * through ApiClient and parse the reply into a response type. Every table query filters on the
 * field names eventId and __updatedAt with the given event id and new Date(lastUpdatedAt), and its
 * chain differs only when lastUpdatedAt is positive. Questions use config.getSessionId() and likes
 * use config.getDeviceId() as the first getTable argument.
 */
package com.allenex.eventicious.api;

import com.allenex.eventicious.api.events.content.Question;
import com.allenex.eventicious.api.events.content.QuestionLike;
import com.allenex.eventicious.api.events.content.operations.likes.QuestionLikesRequest;
import com.allenex.eventicious.api.events.content.operations.likes.QuestionLikesResponse;
import com.allenex.eventicious.api.events.content.operations.questions.QuestionsRequest;
import com.allenex.eventicious.api.events.content.operations.questions.QuestionsResponse;
import com.allenex.eventicious.api.exception.ApiException;
import com.allenex.eventicious.api.exception.NetworkException;
import com.allenex.eventicious.network.Request;
import com.microsoft.windowsazure.mobileservices.MobileServiceList;
import com.microsoft.windowsazure.mobileservices.table.MobileServiceSystemProperty;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;

final class QuestionsApi implements EventApi.QuestionService {

    private final MobileTableClient tableConfig;
    private final ApiClient api;

    QuestionsApi(final MobileTableClient tableConfig, final ApiClient api) {
        this.tableConfig = tableConfig;
        this.api = api;
    }

    @Override
    public List<Question> getCachedQuestions(final long eventId, final long lastUpdatedAt) {
        // Pages run from skip 0 in steps of getVersion(): for total 250 and size 100 the loop
        // fetches at skips 0, 100 and 200, making three queries. The loop needs a positive size to
        // end when total is above zero.
        final int total = countQuestions(eventId, lastUpdatedAt);
        final int size = tableConfig.config.getVersion();

        // total only presets the capacity and bounds the loop; each page is a separate query, so
        // the list holds whatever the pages return.
        final List<Question> questions = new ArrayList<>(total);
        for (int i = 0; i < total; i += size) {
            final List<Question> items = fetchQuestions(eventId, lastUpdatedAt, i, size);
            questions.addAll(items);
        }
        return questions;
    }

    @Override
    public QuestionsResponse getQuestions(final QuestionsRequest request) throws ApiException, NetworkException {
        final com.microsoft.windowsazure.mobileservices.b.b.c builder = new com.microsoft.windowsazure.mobileservices.b.b.c();
        builder.a(api.config.getSessionId());
        builder.b(api.config.getAppKey());
        builder.c("api/mobile/v2/questions");

        final Request apiRequest = new Request();
        apiRequest.setMethod(Request.Method.POST);
        apiRequest.setUrl(builder.a().toString());

        // The QuestionsRequest is not a JsonElement, so ApiClient serializes it with
        // JsonUtils.toJson before the POST.
        return api.executeAsWithBody(apiRequest, QuestionsResponse.class, request);
    }

    @Override
    public List<QuestionLike> getCachedQuestionLikes(final long eventId, final long lastUpdatedAt) {
        final int total = countQuestionLikes(eventId, lastUpdatedAt);
        // Same paging as getCachedQuestions, with the page size read from the same config value.
        final int size = tableConfig.config.getVersion();

        final List<QuestionLike> likes = new ArrayList<>(total);
        for (int i = 0; i < total; i += size) {
            final List<QuestionLike> items = fetchQuestionLikes(eventId, lastUpdatedAt, i, size);
            likes.addAll(items);
        }
        return likes;
    }

    @Override
    public QuestionLikesResponse getQuestionLikes(final QuestionLikesRequest request) throws ApiException, NetworkException {
        final com.microsoft.windowsazure.mobileservices.b.b.c builder = new com.microsoft.windowsazure.mobileservices.b.b.c();
        builder.a(api.config.getSessionId());
        builder.b(api.config.getAppKey());
        builder.c("api/mobile/questionLikes");

        final Request apiRequest = new Request();
        apiRequest.setMethod(Request.Method.POST);
        apiRequest.setUrl(builder.a().toString());

        // Posts to api/mobile/questionLikes, without the v2 segment that getQuestions uses.
        return api.executeAsWithBody(apiRequest, QuestionLikesResponse.class, request);
    }

    /**
     * Unlike fetchQuestions, this chain adds .a(1).j() and keeps only
     * MobileServiceList.getTotalCount of the result; the caller unboxes it into an int.
     */
    private Integer countQuestions(final long eventId, final long lastUpdatedAt) {
        final com.microsoft.windowsazure.mobileservices.table.d table =
            tableConfig.getTable(tableConfig.config.getSessionId(), Question.class);
        // Every count and fetch passes the full EnumSet of MobileServiceSystemProperty values to
        // its freshly obtained table before querying.
        table.a(EnumSet.allOf(MobileServiceSystemProperty.class));
        com.microsoft.windowsazure.mobileservices.table.query.e query = table.b().a("eventId").a(eventId)
            .l().a("__updatedAt").a(new Date(lastUpdatedAt))
            .a(1).j();

        if (lastUpdatedAt > 0) {
            query = query.k();
        }

        // The count comes back untyped and is cast to Integer.
        return (Integer) query.a()
            .e((Function<MobileServiceList, Integer>) MobileServiceList::getTotalCount)
            .a();
    }

    private List<Question> fetchQuestions(final long eventId, final long lastUpdatedAt, final int skip, final int size) {
        final com.microsoft.windowsazure.mobileservices.table.d table =
            tableConfig.getTable(tableConfig.config.getSessionId(), Question.class);
        table.a(EnumSet.allOf(MobileServiceSystemProperty.class));
        com.microsoft.windowsazure.mobileservices.table.query.e query = table.b().a("eventId").a(eventId)
            .l().a("__updatedAt").a(new Date(lastUpdatedAt));

        if (lastUpdatedAt > 0) {
            query = query.k();
        }

        // The raw List cast is unchecked; its elements are whatever the table returns for
        // Question.class.
        return (List) query.b(skip)
            .a(size)
            .a()
            .a();
    }

    /**
     * Mirrors countQuestions for QuestionLike, differing only in the getTable argument and the row
     * type.
     */
    private Integer countQuestionLikes(final long eventId, final long lastUpdatedAt) {
        final com.microsoft.windowsazure.mobileservices.table.d table =
            tableConfig.getTable(tableConfig.config.getDeviceId(), QuestionLike.class);
        table.a(EnumSet.allOf(MobileServiceSystemProperty.class));
        com.microsoft.windowsazure.mobileservices.table.query.e query = table.b().a("eventId").a(eventId)
            .l().a("__updatedAt").a(new Date(lastUpdatedAt))
            .a(1).j();

        if (lastUpdatedAt > 0) {
            query = query.k();
        }

        return (Integer) query.a()
            .e((Function<MobileServiceList, Integer>) MobileServiceList::getTotalCount)
            .a();
    }

    /**
     * Mirrors fetchQuestions for QuestionLike rows.
     */
    private List<QuestionLike> fetchQuestionLikes(final long eventId, final long lastUpdatedAt, final int skip, final int size) {
        final com.microsoft.windowsazure.mobileservices.table.d table =
            tableConfig.getTable(tableConfig.config.getDeviceId(), QuestionLike.class);
        table.a(EnumSet.allOf(MobileServiceSystemProperty.class));
        com.microsoft.windowsazure.mobileservices.table.query.e query = table.b().a("eventId").a(eventId)
            .l().a("__updatedAt").a(new Date(lastUpdatedAt));

        if (lastUpdatedAt > 0) {
            query = query.k();
        }

        return (List) query.b(skip)
            .a(size)
            .a()
            .a();
    }
}
