// Stand-in for Firebase's FirebaseInstanceIdService (com.google.firebase.iid), which no registry
// serves; written from the app's callers.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Told when the push token is issued: starting the service (action com.google.firebase.INSTANCE_ID_EVENT) calls
 * {@link #onTokenRefresh}, where {@code FirebaseInstanceId.getInstance().d()} gives the token.
 */
public class FirebaseInstanceIdService extends Service {

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // Any start calls onTokenRefresh; Firebase calls it only when tokens need refreshing.
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /** Called when a token has been issued. */
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }
}
