/*
 * Read-only server error: a short code, same type as ErrorCodes constants, and message.
 */
package ch.nth.android.kapers.data.model;

public class Error {

    short code;

    String message;

    public short getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
