/*
 * Shows an alert push in one of two ways. The in-app path opens a dialog with a single OK button.
 * The service path posts a system notification with no builder changes.
 */
package com.allenex.eventicious.services.notifications;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.allenex.eventicious.util.DialogListeners;
import com.allenex.powernestle.mercurydevelios.R;

final class AlertNotificationHandler implements NotificationHandler<NotificationAlert> {
    @Override
    public void display(final Context context, final NotificationAlert notification) {
        // Prefers the in-app message and falls back to the title when TextUtils.isEmpty reports
        // that message as null or empty.
        new AlertDialog.Builder(context)
                .setMessage(TextUtils.isEmpty(notification.getLongMessage())
                        ? notification.getTitle() : notification.getLongMessage())
                .setPositiveButton(
                        R.string.common_ok,
                        DialogListeners.getEmptyListener()
                )
                .show();
    }

    @Override
    public void displayInService(final NotificationService service, final NotificationAlert notification) {
        // The no-op configurer leaves the builder exactly as showNotification filled it.
        service.showNotification(notification, NotificationService.emptyConfigurer);
    }
}
