/*
 * Delivers a progress update to a ProgressListener; implementations choose how it is dispatched.
 */
package ch.nth.oknet2;

import android.support.annotation.NonNull;

public interface ProgressNotifier {

    void notifyProgress(@NonNull ProgressListener listener, long read, long total);

}
