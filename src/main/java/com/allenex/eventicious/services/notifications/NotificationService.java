/*
 * Receives Firebase data messages, turns each data map into a Notification through
 * NotificationFactory, and hands it to the app's dispatcher. Handlers call back into
 * showNotification to post a system notification. showNotification fills a high-priority builder
 * from the notification and lets the caller's configurer adjust it. It then attaches an intent
 * that opens MainActivity with the notification as a parcelable extra.
 */
package com.allenex.eventicious.services.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.allenex.eventicious.App;
import com.allenex.eventicious.logging.Logger;
import com.allenex.eventicious.ui.MainActivity;
import com.allenex.powernestle.mercurydevelios.R;

import java.util.Map;

public final class NotificationService extends FirebaseMessagingService {
    /**
     * No-op configurer for handlers that need no builder changes.
     */
    static final NotificationConfigurer emptyConfigurer = builder -> {
    };

    @Override
    public void onMessageReceived(final RemoteMessage message) {
        super.onMessageReceived(message);

        final Map<String, String> data = message.getData();
        Logger.info("NotificationService", "Notification received: %s", data);

        final App.AppComponent component = App.from(this).getComponent();
        final Notification notification = NotificationFactory.create(data);
        component.getNotifications().getDispatcher().displayInService(this, notification);
    }

    public void showNotification(
            final Notification notification,
            final NotificationConfigurer configurer
    ) {
        final NotificationManager notificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);

        // Without the system service nothing can be posted, so the call logs and returns.
        if (notificationManager == null) {
            Logger.warn("NotificationService",
                    "Unable to display notification: system notification manager is missing");
            return;
        }

        // Channels exist from API 26 on; creating the channel again with the same id does not add
        // a second one.
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(
                            "main_channel",
                            getString(R.string.app_name),
                            NotificationManager.IMPORTANCE_HIGH
                    )
            );
        }

        final App.AppComponent component = App.from(this).getComponent();
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "main_channel");
        builder.setSmallIcon(R.drawable.notification);
        builder.setContentTitle(notification.getTitle());
        builder.setContentText(notification.getMessageText());
        builder.setColor(component.getConfig().getGeneral().getColors().getPrimary());
        builder.setStyle(notification.createStyle());
        builder.setAutoCancel(true);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        // -1 equals NotificationCompat.DEFAULT_ALL, which turns on the default sound, vibration
        // and lights.
        builder.setDefaults(-1);

        // Runs after the defaults, so a configurer can override them or add items such as a large
        // icon.
        configurer.configure(builder);

        final Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("notification", notification);
        // The same hashCode serves as request code and notification id. Notification and its
        // subclasses do not override hashCode, so instances normally get separate ids and pending
        // intents. FLAG_UPDATE_CURRENT replaces the extra when a code repeats.
        final PendingIntent pending = PendingIntent.getActivity(
                this,
                notification.hashCode(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );
        builder.setContentIntent(pending);

        notificationManager.notify(notification.hashCode(), builder.build());
    }

    @FunctionalInterface
    interface NotificationConfigurer {
        void configure(NotificationCompat.Builder builder);
    }
}
