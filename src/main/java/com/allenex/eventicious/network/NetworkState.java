/*
 * Checks connectivity through the ConnectivityManager's active network. It answers false when the
 * service or the active network is missing.
 */
package com.allenex.eventicious.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device has a network connection.
 */
public final class NetworkState {

    private NetworkState() {
    }

    /**
     * getActiveNetworkInfo and NetworkInfo.isConnected are deprecated in newer Android APIs, hence
     * the suppression.
     */
    @SuppressWarnings("deprecation")
    public static boolean isConnected(Context context) {
        final ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        final NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
