// Stand-in for Firebase's FirebaseInstanceId (com.google.firebase.iid), which no registry serves;
// written from the app's callers.
package com.google.firebase.iid;

import java.util.UUID;

/**
 * Issues this installation's push token: one random token per process.
 */
public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;

    private String token;

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /** The push token, issued on first use. */
    public synchronized String d() {
        if (token == null) {
            // Random UUID per process; Firebase issues real tokens from its servers.
            token = UUID.randomUUID().toString();
        }
        return token;
    }
}
