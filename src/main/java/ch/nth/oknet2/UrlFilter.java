/*
 * Contract for deciding whether a given URL string is accepted.
 */
package ch.nth.oknet2;

import android.support.annotation.NonNull;

public interface UrlFilter {
    boolean matches(@NonNull String url);
}
