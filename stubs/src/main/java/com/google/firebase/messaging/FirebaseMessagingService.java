// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (com.google.firebase.messaging),
// which no registry serves; written from the app's callers.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Delivers pushes on this machine: starting the service with an intent (action
 * com.google.firebase.MESSAGING_EVENT) hands its string extras to {@link #onMessageReceived} as a
 * {@link RemoteMessage}.
 */
public class FirebaseMessagingService extends Service {

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        if (intent != null) {
            // Any intent's string extras become a push; Firebase delivers only messages from its
            // servers.
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /** Called with each push delivered to this service. */
    public void onMessageReceived(final RemoteMessage message) {
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }
}
