// Stand-in for the Azure Mobile Services client (com.microsoft.windowsazure.mobileservices), which
// no registry serves; written from the app's callers. It reads tables over HTTP with OkHttp.
package com.microsoft.windowsazure.mobileservices;

import com.microsoft.windowsazure.mobileservices.table.d;

import java.net.MalformedURLException;
import java.net.URL;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * Client of a mobile service at a URL, identified by its application key.
 */
public class a_2 {
    private final HttpUrl url;
    private final String appKey;
    private com.microsoft.windowsazure.mobileservices.a.c clientFactory;
    private OkHttpClient defaultClient;

    public a_2(final String url, final String appKey) throws MalformedURLException {
        final HttpUrl parsed = HttpUrl.parse(new URL(url).toString());
        if (parsed == null) {
            throw new MalformedURLException("Not an http(s) URL: " + url);
        }
        this.url = parsed;
        this.appKey = appKey;
    }

    /** Sets where the HTTP client comes from. */
    public void a(final com.microsoft.windowsazure.mobileservices.a.c factory) {
        this.clientFactory = factory;
    }

    /** The table of the given name, whose rows are read as the given type. */
    public <T> d<T> a(final String name, final Class<T> type) {
        return new d<>(this, name, type);
    }

    /** The URL of a table. */
    public HttpUrl tableUrl(final String name) {
        return url.newBuilder().addPathSegment("tables").addPathSegment(name).build();
    }

    public String getAppKey() {
        return appKey;
    }

    public synchronized OkHttpClient getHttpClient() {
        if (clientFactory != null) {
            return clientFactory.a();
        }
        if (defaultClient == null) {
            defaultClient = new OkHttpClient();
        }
        return defaultClient;
    }
}
