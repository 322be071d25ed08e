/*
 * Gson model for a user: the constructor fills only email and password for the outgoing request,
 * and the username and names are read from the reply.
 */
package ch.nth.android.kapers.data;

import com.google.gson.annotations.SerializedName;

/**
 * The SCM user: the login request's body (email and password) and its reply, which Prefs stores.
 */
public class User {

    /**
     * Each SerializedName gives the JSON key for its field.
     */
    @SerializedName("email")
    private String mEmail;

    @SerializedName("password")
    private String mPassword;

    @SerializedName("username")
    private String mUsername;

    @SerializedName("first_name")
    private String mFirstname;

    @SerializedName("last_name")
    private String mLastname;

    /**
     * Leaves username and the names null; only Gson fills them from a reply.
     */
    public User(String email, String password) {
        mEmail = email;
        mPassword = password;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getUsername() {
        return mUsername;
    }

    public String getFirstname() {
        return mFirstname;
    }

    public String getLastname() {
        return mLastname;
    }
}
