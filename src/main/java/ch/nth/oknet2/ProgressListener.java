/*
 * Receives byte counts as a request or response body is transferred.
 */
package ch.nth.oknet2;

public interface ProgressListener {

    void onUpdate(long bytesRead, long contentLength);

}
