/*
 * Holds the settings for remote calls as plain mutable fields with no validation: each getter
 * returns what its setter last stored, strings start as null and version starts as 0.
 */
package com.allenex.eventicious.api;

/** Used for configuring remote service calls. */
public final class ServiceConfig {
    private String url;
    private String key;
    private String token;
    private String clientId;
    private String sessionId;
    private String deviceId;
    private int version;

    /**
     * Setters store references as given and nothing is synchronized, so an instance shared between
     * threads needs outside coordination for updates to be seen.
     */
    public void setUrl(final String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getKey() {
        return key;
    }

    public void setKey(final String key) {
        this.key = key;
    }

    public String getToken() {
        return token;
    }

    public void setToken(final String token) {
        this.token = token;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(final String clientId) {
        this.clientId = clientId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(final String sessionId) {
        this.sessionId = sessionId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(final String deviceId) {
        this.deviceId = deviceId;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(final int version) {
        this.version = version;
    }
}
