package com.allenex.eventicious.testing;

import java.io.IOException;
import java.net.ServerSocket;

import stubs.api.ApiServer;
import stubs.chat.ChatServer;

/**
 * The API and chat stand-ins for tests, started once per JVM on free ports; the app is pointed at
 * them through the system properties that override its settings.
 */
public final class AppServers {

    private static ApiServer api;
    private static ChatServer chat;

    private AppServers() {
    }

    /** Starts the stand-ins if needed; call it in @BeforeClass, before Robolectric creates App. */
    public static synchronized ApiServer start() throws Exception {
        if (api == null) {
            api = ApiServer.start(ApiServer.DEFAULT_HOST, 0);
            final int chatPort = freePort();
            chat = ChatServer.launch(ChatServer.DEFAULT_HOST, chatPort);
            final String apiHost = api.getBaseUrl().replaceFirst("^https?://", "").replaceAll("/+$", "");
            System.setProperty("server.api.host", apiHost);
            System.setProperty("server.mobileService.host", apiHost);
            System.setProperty("server.chat.host", ChatServer.DEFAULT_HOST + ":" + chatPort);
        }
        return api;
    }

    public static ChatServer chat() {
        return chat;
    }

    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
