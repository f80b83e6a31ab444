/*
 * Keeps one installation id, created once, stored in shared preferences and cached in a static
 * field for the life of the process; it also reads the status bar height and the display size from
 * the system.
 */
package com.allenex.eventicious.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.WindowManager;

import java.util.UUID;

/**
 * Identity of this installation and screen measures.
 * <p>
 * The installation id is a random id made on first use and kept in the "eventicious-state"
 * preferences. It marks the rows, questions and favourites this installation writes, so every id
 * getter below returns it.
 */
public final class EventUtils {

    private static final String PREFS_NAME = "eventicious-state";
    private static final String KEY_INSTALLATION_ID = "installation_id";

    /**
     * A process-wide cache that stays null until the first getInstallationId call.
     */
    private static String installationId;

    private EventUtils() {
    }

    /**
     * synchronized so that two threads on first use cannot make two different ids, with the second
     * written over the first.
     */
    public static synchronized String getInstallationId(Context context) {
        if (installationId == null) {
            // Any context works, because the preferences are read through the application context.
            final SharedPreferences prefs = context.getApplicationContext()
                    .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            String id = prefs.getString(KEY_INSTALLATION_ID, null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                // apply writes to disk in the background, but the cached field already returns the
                // new id to later calls.
                prefs.edit().putString(KEY_INSTALLATION_ID, id).apply();
            }
            installationId = id;
        }
        return installationId;
    }

    public static String getDeviceId(Context context) {
        return getInstallationId(context);
    }

    public static String getUserId(Context context) {
        return getInstallationId(context);
    }

    public static String getUserName(Context context) {
        return getInstallationId(context);
    }

    public static String getEventId(Context context) {
        return getInstallationId(context);
    }

    public static String getCurrentEventId(Context context) {
        return getInstallationId(context);
    }

    public static String getEventTag(Context context) {
        return getInstallationId(context);
    }

    public static String getLocale(Context context) {
        return getInstallationId(context);
    }

    public static String getFieldOrderPreference(Context context) {
        return getInstallationId(context);
    }

    /**
     * Height of the status bar in pixels, 0 when the system does not say.
     */
    public static int getStatusBarHeight(Context context) {
        final Resources resources = context.getResources();
        // Looks up the framework's own dimension in the "android" package; getIdentifier returns 0
        // when it is missing, hence the check.
        final int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * Size of the default display in pixels.
     */
    public static Point getScreenSize(Context context) {
        final Point size = new Point();
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Without a WindowManager, the size falls back to the display metrics of the context's
        // resources.
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getSize(size);
        } else {
            size.set(context.getResources().getDisplayMetrics().widthPixels,
                    context.getResources().getDisplayMetrics().heightPixels);
        }
        return size;
    }

    public static Point screenSize(Context context) {
        return getScreenSize(context);
    }
}
