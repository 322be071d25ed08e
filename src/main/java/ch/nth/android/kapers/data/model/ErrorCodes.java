package ch.nth.android.kapers.data.model;

/**
 * Holds only constants and is never instantiated. Codes are grouped by hundreds: 10xx login, 11xx
 * registration, 12xx feedback, 13xx password change, and 9999 for server failure. Every value fits
 * in a short, whose limit is 32767.
 */
public abstract class ErrorCodes {

    /* User error codes */
    public static final short USER_LOGIN_FAILED = 1001;     /* Wrong username or password */
    public static final short USER_DISABLED = 1002;    /* User is disabled */

    public static final short USER_REGISTRATION_EMAIL_TAKEN_KAPERS = 1101;      /* Registration failed because users username is taken. */
    public static final short USER_REGISTRATION_EMAIL_FAILED = 1102;      /* Registration email failed. */
    /**
     * Its message text matches USER_REGISTRATION_EMAIL_FAILED_MESSAGE except for the trailing
     * period.
     */
    public static final short USER_REGISTRATION_EMAIL_FAILED_JSON = 1103;
    public static final short USER_REGISTRATION_EMAIL_TAKEN_DMS = 1104;      /* Registration failed because username is taken in DMS. */

    public static final short FEEDBACK_EMAIL_FAILED = 1201;      /* Feedback email failed. */

    public static final short USER_CHANGE_PASSWORD_NO_USER = 1301;      /* User with username does not exist. */
    public static final short USER_CHANGE_PASSWORD_USER_DISABLED = 1302;      /* User is disabled. Password has not been changed. */
    public static final short USER_CHANGE_PASSWORD_WRONG_PASSWORD = 1303;      /* Wrong password typed in. Password has not been changed. */
    public static final short USER_CHANGE_PASSWORD_FAILED = 1304;      /* Server error. Password has not been changed.  */


    /* Server error codes */
    public static final short DB_COMMUNICATION_FAILED = 9999;      /* DB communication failed */


    /* User error messages */
    public static final String USER_LOGIN_FAILED_MESSAGE = "Wrong username or password";     /* Wrong username or password */

    /**
     * Each message constant pairs with the code of the same name without the _MESSAGE suffix.
     */
    public static final String USER_REGISTRATION_EMAIL_TAKEN_KAPERS_MESSAGE = "Email already exists in kapers database";      /* Registration failed because users username is taken. */
    public static final String USER_REGISTRATION_EMAIL_FAILED_MESSAGE = "Registration email failed";      /* Registration email failed. */
    public static final String USER_REGISTRATION_EMAIL_FAILED_JSON_MESSAGE = "Registration email failed.";
    public static final String USER_REGISTRATION_EMAIL_TAKEN_DMS_MESSAGE = "Email already exists in DMS";      /* Registration failed because username is taken in DMS. */

    public static final String FEEDBACK_EMAIL_FAILED_MESSAGE = "Feedback email failed";      /* Feedback email failed. */

    public static final String USER_CHANGE_PASSWORD_NO_USER_MESSAGE = "User with username does not exist";      /* User with username does not exist. */
    public static final String USER_CHANGE_PASSWORD_WRONG_PASSWORD_MESSAGE = "Wrong old password";      /* Wrong password typed in. Password has not been changed. */
    public static final String USER_CHANGE_PASSWORD_FAILED_MESSAGE = "Server error. Password has not been changed.";      /* Server error. Password has not been changed.  */


    /* Server error messages */
    public static final String DB_COMMUNICATION_FAILED_MESSAGE = "Failed to get data from DMS or DB.";      /* DB communication failed */
}
