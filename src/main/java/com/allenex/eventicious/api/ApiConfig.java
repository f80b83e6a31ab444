/*
 * Mutable holder of the settings that request code reads. The request services use the session id
 * as the URL scheme and the app key as the host. The request executor sends the locale as
 * Accept-Language, and sends the auth token as Authorization only to that host. Nothing is
 * validated, and every field stays null until it is set.
 */
package com.allenex.eventicious.api;

import java.io.File;

public final class ApiConfig {

    private String sessionId;
    private String appKey;
    private String locale;
    private String authToken;

    private File cacheDir;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public File getCacheDir() {
        return cacheDir;
    }

    public void setCacheDir(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }
}
