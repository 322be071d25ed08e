/*
 * Stand-in for Firebase's FirebaseInstanceId (not served here), the source of the device's push
 * token: a random token made on first use and kept until deleteInstanceId().
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId sInstance = new FirebaseInstanceId();

    private String mToken;

    public static FirebaseInstanceId getInstance() {
        return sInstance;
    }

    public synchronized String getToken() {
        if (mToken == null) {
            mToken = UUID.randomUUID().toString().replace("-", "");
        }
        return mToken;
    }

    public synchronized void deleteInstanceId() {
        mToken = null;
    }
}
