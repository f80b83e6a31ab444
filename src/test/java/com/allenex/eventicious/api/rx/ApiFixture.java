/*
 * Starts a local ApiServer on a free port and builds the same ApiServices the app uses against it.
 * Tests reach the services through api and the server's recorded data through server. They sign in
 * with signIn and end with stop.
 */
package com.allenex.eventicious.api.rx;

import com.allenex.eventicious.api.ApiConfig;
import com.allenex.eventicious.api.ApiServiceProvider;
import com.allenex.eventicious.api.ServiceConfig;

import java.io.File;
import java.io.IOException;

import stubs.api.ApiServer;

/** Test wiring: the API client built as AppComponentImpl builds it, against a stand-in server on a free port. */
final class ApiFixture {

    final ApiServer server;
    final ApiContract.ServiceRegistry api;

    ApiFixture(File cacheDir) throws IOException {
        this(cacheDir, 500);
    }

    /** pageSize is the mobile-table page size the app sets to 500 (ServiceConfig.version). */
    ApiFixture(File cacheDir, int pageSize) throws IOException {
        // Port 0 lets the system pick a free port, so fixtures in different tests never clash.
        server = ApiServer.start("127.0.0.1", 0);
        String host = "127.0.0.1:" + server.getPort();

        ApiConfig apiConfig = new ApiConfig();
        apiConfig.setSessionId("http");
        apiConfig.setAppKey(host);
        apiConfig.setCacheDir(cacheDir);

        ServiceConfig serviceConfig = new ServiceConfig();
        serviceConfig.setToken("http");
        serviceConfig.setUrl(host);
        serviceConfig.setKey("app-key");
        serviceConfig.setClientId("AttendeesAB12");
        serviceConfig.setSessionId("QuestionsAB12");
        serviceConfig.setDeviceId("QuestionLikesAB12");
        serviceConfig.setVersion(pageSize);

        api = new ApiServices(new ApiServiceProvider(apiConfig, serviceConfig, false), serviceConfig);
    }

    /** Signs attendee 1 of event 101 in by PIN and hands the token to the client as the app does. */
    String signIn() {
        // The PIN request must come first: it makes the server record a PIN for attendee 1 that
        // getSentPin can then read.
        api.getUserService().loadPinStatus(101, "1").blockingGet();
        String token = api.getUserService().authenticate(101, server.getSentPin(101, 1)).blockingGet().getToken();
        api.bindSessionClose(io.reactivex.Observable.just(token));
        return token;
    }

    private boolean stopped;

    void stop() {
        if (!stopped) {
            stopped = true;
            server.stop();
        }
    }
}
