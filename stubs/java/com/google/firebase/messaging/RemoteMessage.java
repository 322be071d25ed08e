/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage: a push message with its
 * data payload, the only member the app reads.
 * firebase-messaging is served only as androidx (24.1.0), not for support library 28; pushes need Google.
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
