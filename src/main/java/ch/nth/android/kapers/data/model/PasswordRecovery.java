package ch.nth.android.kapers.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * The password change request of the SCM service: the user's name, current and new password.
 */
public class PasswordRecovery {

    @SerializedName("username")
    private String mUsername;

    @SerializedName("password")
    private String mPassword;

    @SerializedName("new_password")
    private String mNewPassword;

    public void setUsername(String username) {
        mUsername = username;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public void setNewPassword(String newPassword) {
        mNewPassword = newPassword;
    }
}
