/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage (not served here): a push message with its
 * data payload, the only member the app reads.
 */
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> mData;

    public RemoteMessage(Map<String, String> data) {
        mData = Collections.unmodifiableMap(new HashMap<>(data));
    }

    public Map<String, String> getData() {
        return mData;
    }
}
