// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (com.google.firebase.messaging), which
// no registry serves; written from the app's callers.
package com.google.firebase.messaging;

import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keeps the topics this installation is subscribed to, and prints each change to the run's output.
 */
public class FirebaseMessaging {
    private static final String TAG = "FirebaseMessaging";
    private static FirebaseMessaging instance;

    private final Set<String> topics = new LinkedHashSet<>();

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public synchronized void subscribeToTopic(final String topic) {
        // Recorded only in memory and printed; Firebase registers the subscription with its
        // servers.
        if (topics.add(topic)) {
            Log.i(TAG, "Subscribed to " + topic);
            System.out.println("[push] subscribed to topic " + topic + "; topics " + topics);
        }
    }

    public synchronized void unsubscribeFromTopic(final String topic) {
        if (topics.remove(topic)) {
            Log.i(TAG, "Unsubscribed from " + topic);
            System.out.println("[push] unsubscribed from topic " + topic + "; topics " + topics);
        }
    }
}
