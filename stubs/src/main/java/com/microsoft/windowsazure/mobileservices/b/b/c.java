// Stand-in for the Azure Mobile Services client's URL builder
// (com.microsoft.windowsazure.mobileservices), which no registry serves; written from the app's callers.
package com.microsoft.windowsazure.mobileservices.b.b;

import okhttp3.HttpUrl;

/**
 * Builds a URL from a scheme, a host (with an optional ":port") and path parts, each added after
 * the ones before.
 */
public class c {
    private final HttpUrl.Builder builder = new HttpUrl.Builder();

    /** Sets the scheme, http or https. */
    public c a(final String scheme) {
        builder.scheme(scheme);
        return this;
    }

    /** Sets the host; a trailing ":port" sets the port. */
    public c b(final String host) {
        final int colon = host.lastIndexOf(':');
        if (colon > 0 && host.indexOf(':') == colon && host.substring(colon + 1).matches("\\d+")) {
            builder.host(host.substring(0, colon));
            builder.port(Integer.parseInt(host.substring(colon + 1)));
        } else {
            builder.host(host);
        }
        return this;
    }

    /** Adds path segments ("a/b" adds two). */
    public c c(final String path) {
        builder.addPathSegments(path.startsWith("/") ? path.substring(1) : path);
        return this;
    }

    public HttpUrl a() {
        return builder.build();
    }
}
