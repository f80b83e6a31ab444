/*
 * Wraps OkHttp's HttpUrl to build and parse http or https URLs whose host is handled as "host" or
 * "host:port". Builder.host splits such text into a host and a port, and getHost joins them back
 * while leaving out a default port. A host read from one URL can therefore be fed to another
 * Builder unchanged.
 */
package com.allenex.eventicious.http;

import okhttp3.HttpUrl;

/**
 * An http or https URL, built from the scheme and host of the app's settings. Hosts there are
 * written "host" or "host:port", so the host of a built or parsed URL is read back in that form:
 * the port is part of it unless it is the scheme's default.
 */
public final class Url {

    private final HttpUrl url;

    private Url(HttpUrl url) {
        this.url = url;
    }

    /**
     * Returns null when the text is not an http or https URL.
     */
    public static Url parse(String url) {
        final HttpUrl parsed = HttpUrl.parse(url);
        // HttpUrl.parse gives null for text it cannot read, so callers check for null rather than
        // catch an exception.
        return parsed != null ? new Url(parsed) : null;
    }

    /**
     * The host, followed by ":port" when the port is not the scheme's default.
     */
    public String getHost() {
        // For https on port 443 this gives "host". On port 8443 it gives "host:8443", which
        // Builder.host splits back into the same host and port.
        return url.port() != HttpUrl.defaultPort(url.scheme())
                ? url.host() + ":" + url.port()
                : url.host();
    }

    @Override
    public String toString() {
        return url.toString();
    }

    public static final class Builder {

        private final HttpUrl.Builder builder = new HttpUrl.Builder();

        public Builder scheme(String scheme) {
            builder.scheme(scheme);
            return this;
        }

        /**
         * Takes "host" or "host:port".
         */
        public Builder host(String host) {
            final int colon = host.lastIndexOf(':');
            // Only text with exactly one colon, not at index 0, is split. Text with several
            // colons, or with one in front, goes to HttpUrl whole as the host. A port that is not
            // a number makes parseInt throw NumberFormatException.
            if (colon > 0 && host.indexOf(':') == colon) {
                builder.host(host.substring(0, colon));
                builder.port(Integer.parseInt(host.substring(colon + 1)));
            } else {
                builder.host(host);
            }
            return this;
        }

        /**
         * Appends the segments of a slash-separated path, e.g. "api/mobile/profile".
         */
        public Builder addPathSegments(String pathSegments) {
            builder.addPathSegments(pathSegments);
            return this;
        }

        public Builder addQueryParameter(String name, String value) {
            builder.addQueryParameter(name, value);
            return this;
        }

        public Url build() {
            // OkHttp's builder throws IllegalStateException here when no scheme or host was set.
            return new Url(builder.build());
        }
    }
}
