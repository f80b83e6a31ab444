// Stand-in for Firebase Cloud Messaging's RemoteMessage (com.google.firebase.messaging), which no
// registry serves; written from the app's callers.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A push message: its data is the string extras it was delivered with.
 */
public class RemoteMessage {
    private final Map<String, String> data;

    public RemoteMessage(final Bundle extras) {
        final Map<String, String> values = new HashMap<>();
        if (extras != null) {
            for (String key : extras.keySet()) {
                final Object value = extras.get(key);
                // All string extras become data; Firebase's getData leaves out its reserved keys,
                // such as from.
                if (value instanceof String) {
                    values.put(key, (String) value);
                }
            }
        }
        data = Collections.unmodifiableMap(values);
    }

    public Map<String, String> getData() {
        return data;
    }
}
