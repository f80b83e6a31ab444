package com.allenex.eventicious.testing;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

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
            // Port 0 lets the API server pick a free port itself.
            api = ApiServer.start(ApiServer.DEFAULT_HOST, 0);
            // The chat server needs a known port before launch, so freePort finds one first.
            final int chatPort = freePort();
            chat = ChatServer.launch(ChatServer.DEFAULT_HOST, chatPort);
            final String apiHost = api.getBaseUrl().replaceFirst("^https?://", "").replaceAll("/+$", "");
            System.setProperty("server.api.host", apiHost);
            // The mobile service uses the same host as the API.
            System.setProperty("server.mobileService.host", apiHost);
            // The chat host is built from the default host and the chosen port.
            System.setProperty("server.chat.host", ChatServer.DEFAULT_HOST + ":" + chatPort);
        }
        return api;
    }

    /**
     * Firebase's part at the app's launch: issues the push token and starts the app's service for
     * INSTANCE_ID_EVENT, as the SDK does on a device.
     */
    public static void issuePushToken(final Context context) throws ClassNotFoundException {
        final Intent refresh = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(context.getPackageName());
        // Every service in the app's package that handles this action is created and runs one
        // start command.
        for (ResolveInfo service : context.getPackageManager().queryIntentServices(refresh, 0)) {
            Robolectric.buildService(Class.forName(service.serviceInfo.name).asSubclass(Service.class), refresh)
                    .create().startCommand(0, 1);
        }
    }

    /** Whether the app logged the topic change ("Subscribing to topic X", "Unsubscribing from topic X"). */
    public static boolean loggedTopicChange(final String line) {
        // Matches only whole messages logged under the NotificationManager tag.
        return ShadowLog.getLogsForTag("NotificationManager").stream().anyMatch(item -> line.equals(item.msg));
    }

    public static ChatServer chat() {
        return chat;
    }

    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            // try-with-resources closes the socket, so the port is free again once its number is
            // returned.
            return socket.getLocalPort();
        }
    }
}
