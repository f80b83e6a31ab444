/*
 * Firebase token-refresh callback. It passes the string returned by d() on the instance-id object
 * to the app's token store, which saves and publishes it.
 */
package com.allenex.eventicious.services.notifications;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.allenex.eventicious.App;

public final class NotificationTokenService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        final String token = FirebaseInstanceId.getInstance().d();

        final App.AppComponent component = App.from(this).getComponent();
        component.getNotifications().getTokenStore().updateToken(token);
    }
}
