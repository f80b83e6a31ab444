// Stand-in for the Azure Mobile Services client's executable table query
// (com.microsoft.windowsazure.mobileservices.table.query), which no registry serves; written from the
// app's callers. It sends the query over HTTP with OkHttp and reads the rows with Gson.
package com.microsoft.windowsazure.mobileservices.table.query;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.microsoft.windowsazure.mobileservices.MobileServiceList;
import com.microsoft.windowsazure.mobileservices.a_2;
import com.microsoft.windowsazure.mobileservices.table.MobileServiceSystemProperty;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A table query: a filter written as {@code field eq value} terms joined by {@code and} (a date
 * compares with {@code ge}), paging ($top, $skip), the inline total count and deleted rows. It is
 * sent as {@code GET <service>/tables/<name>?$filter=...} with the application key in the
 * X-ZUMO-APPLICATION header.
 */
public class e<T> {
    private final a_2 client;
    private final String table;
    private final Class<T> type;
    private final EnumSet<MobileServiceSystemProperty> systemProperties;
    private final StringBuilder filter = new StringBuilder();
    private String field;
    private int top = -1;
    private int skip = -1;
    private boolean inlineCount;
    private boolean includeDeleted;

    public e(final a_2 client, final String table, final Class<T> type,
             final EnumSet<MobileServiceSystemProperty> systemProperties) {
        this.client = client;
        this.table = table;
        this.type = type;
        this.systemProperties = EnumSet.copyOf(systemProperties);
    }

    /** Names the field the next comparison applies to. */
    public e<T> a(final String field) {
        this.field = field;
        return this;
    }

    /** The field equals the number. */
    public e<T> a(final long value) {
        return term("eq", String.valueOf(value));
    }

    /** The field is at or after the date. */
    public e<T> a(final Date value) {
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return term("ge", "datetime'" + format.format(value) + "'");
    }

    /** The field equals the string. */
    public e<T> b(final String value) {
        return term("eq", value == null ? "null" : "'" + value.replace("'", "''") + "'");
    }

    /** And: the next comparison must hold too. */
    public e<T> l() {
        filter.append(" and ");
        return this;
    }

    /** At most this many rows. */
    public e<T> a(final int top) {
        this.top = top;
        return this;
    }

    /** Skips this many rows. */
    public e<T> b(final int skip) {
        this.skip = skip;
        return this;
    }

    /** Asks for the total count of the rows the filter matches. */
    public e<T> j() {
        inlineCount = true;
        return this;
    }

    /** Asks for deleted rows too. */
    public e<T> k() {
        includeDeleted = true;
        return this;
    }

    /** Runs the query when the result is asked for. */
    public f<MobileServiceList<T>> a() {
        final HttpUrl url = url();
        // Nothing is sent until the result's a() is called, and then it runs on the calling
        // thread, again on each call; the Azure client's execute starts the request in the
        // background and returns a future.
        return new f<>(() -> fetch(url));
    }

    private e<T> term(final String operator, final String value) {
        if (field == null) {
            throw new IllegalStateException("No field named before the comparison");
        }
        filter.append(field).append(' ').append(operator).append(' ').append(value);
        field = null;
        return this;
    }

    private HttpUrl url() {
        final HttpUrl.Builder builder = client.tableUrl(table).newBuilder();
        if (filter.length() > 0) {
            builder.addQueryParameter("$filter", filter.toString());
        }
        if (top >= 0) {
            builder.addQueryParameter("$top", String.valueOf(top));
        }
        if (skip >= 0) {
            builder.addQueryParameter("$skip", String.valueOf(skip));
        }
        if (inlineCount) {
            builder.addQueryParameter("$inlinecount", "allpages");
        }
        if (includeDeleted) {
            builder.addQueryParameter("__includeDeleted", "true");
        }
        if (!systemProperties.isEmpty()) {
            final StringBuilder columns = new StringBuilder();
            for (MobileServiceSystemProperty property : systemProperties) {
                if (columns.length() > 0) {
                    columns.append(',');
                }
                columns.append(property.column());
            }
            builder.addQueryParameter("__systemproperties", columns.toString());
        }
        return builder.build();
    }

    private MobileServiceList<T> fetch(final HttpUrl url) throws IOException {
        final Request request = new Request.Builder()
                .url(url)
                .header("X-ZUMO-APPLICATION", client.getAppKey() != null ? client.getAppKey() : "")
                .header("Accept", "application/json")
                .get()
                .build();
        try (Response response = client.getHttpClient().newCall(request).execute()) {
            final ResponseBody body = response.body();
            final String text = body != null ? body.string() : "";
            if (!response.isSuccessful()) {
                // An IOException here, which f.a() rethrows as IllegalStateException; the Azure
                // client reports failed requests as MobileServiceException.
                throw new IOException("Table " + table + ": HTTP " + response.code() + " " + text);
            }
            final JsonElement json = new JsonParser().parse(text);
            final JsonArray rows;
            int count = -1;
            if (json.isJsonObject()) {
                rows = json.getAsJsonObject().getAsJsonArray("results");
                if (json.getAsJsonObject().has("count")) {
                    count = json.getAsJsonObject().get("count").getAsInt();
                }
            } else {
                rows = json.getAsJsonArray();
            }
            // A plain Gson: the Azure client reads rows with its own configured Gson, with its
            // date handling and any registered serializers.
            final Gson gson = new Gson();
            final List<T> items = new ArrayList<>();
            if (rows != null) {
                for (JsonElement row : rows) {
                    items.add(gson.fromJson(row, type));
                }
            }
            return new MobileServiceList<>(items, count);
        }
    }
}
