/*
 * Immutable holder filled by AppConfig from the server.* settings. Every getter returns one
 * constructor argument unchanged, and no URL is assembled here. All values except the
 * mobile-service key are non-blank and trimmed, because AppConfig reads them through required.
 */
package com.allenex.eventicious.config;

/**
 * Addresses and keys of the servers the application talks to. Hosts are written "host" or
 * "host:port", without a scheme.
 */
public final class ServerConfig {

    private final String apiScheme;
    private final String apiHost;
    private final String mobileServiceHost;
    /**
     * Holds an empty string rather than null when server.mobileService.key is not set.
     */
    private final String mobileServiceKey;
    private final String deviceId;
    private final String locale;
    private final String chatScheme;
    private final String chatHost;

    /**
     * Takes eight String parameters in a fixed order. AppConfig's call must match that order
     * exactly, because a swap compiles without error.
     */
    ServerConfig(String apiScheme, String apiHost, String mobileServiceHost, String mobileServiceKey,
                 String deviceId, String locale, String chatScheme, String chatHost) {
        this.apiScheme = apiScheme;
        this.apiHost = apiHost;
        this.mobileServiceHost = mobileServiceHost;
        this.mobileServiceKey = mobileServiceKey;
        this.deviceId = deviceId;
        this.locale = locale;
        this.chatScheme = chatScheme;
        this.chatHost = chatHost;
    }

    /**
     * URL scheme of the event API and of the mobile service ("http" or "https").
     */
    public String getUrl() {
        return apiScheme;
    }

    /**
     * Host of the event API.
     */
    public String getClientId() {
        return apiHost;
    }

    /**
     * Host of the mobile service that holds the attendee, question and question-like tables.
     */
    public String getToken() {
        return mobileServiceHost;
    }

    /**
     * Application key of the mobile service.
     */
    public String getKey() {
        return mobileServiceKey;
    }

    /**
     * Suffix of the mobile service table names.
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Locale the event content is requested in.
     */
    public String getLocale() {
        return locale;
    }

    /**
     * URL scheme of the chat server ("ws" or "wss").
     */
    public String getScheme() {
        return chatScheme;
    }

    public String getChatHost() {
        return chatHost;
    }
}
