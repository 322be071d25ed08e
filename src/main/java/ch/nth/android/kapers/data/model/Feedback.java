package ch.nth.android.kapers.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * A feedback message, sent to the SCM service and kept in Prefs as a draft, with the position of
 * the chosen subject in the picker.
 */
public class Feedback {

    @SerializedName("name")
    private String mName;

    @SerializedName("email")
    private String mEmail;

    @SerializedName("message")
    private String mMessage;

    @SerializedName("subject")
    private String mSubject;

    @SerializedName("new_email")
    private String mNewEmail;

    @SerializedName("subject_position")
    private int mSubjectPosition;

    public Feedback() {
    }

    public Feedback(String name, String email, String message, String subject, String newEmail) {
        mName = name;
        mEmail = email;
        mMessage = message;
        mSubject = subject;
        mNewEmail = newEmail;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getSubject() {
        return mSubject;
    }

    public String getNewEmail() {
        return mNewEmail;
    }

    public int getSubjectPosition() {
        return mSubjectPosition;
    }

    public void setSubjectPosition(int subjectPosition) {
        mSubjectPosition = subjectPosition;
    }
}
