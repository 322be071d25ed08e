/*
 * Drains the response body to its end without keeping any of it, and returns the number of bytes
 * read. Fully consuming the body is what lets OkHttp finish writing a cacheable response to its
 * cache.
 */
package ch.nth.oknet2.parsers;

import android.support.annotation.NonNull;

import ch.nth.oknet2.OkUtils;
import ch.nth.oknet2.Parser;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

public class CachingParser implements Parser<Long> {
    @Override
    public Long parse(@NonNull Response response) throws IOException {
        InputStream is = response.body().byteStream();

        // With 4 KB reads, a 10000-byte body arrives as 4096 + 4096 + 1808, so the loop returns
        // 10000.
        byte[] bf = new byte[1024 * 4];
        long totalSize = 0;
        try {
            while (true) {
                int read = is.read(bf);
                if (read == -1) {
                    break;
                }
                totalSize += read;
            }
        } finally {
            // The stream is closed even if a read fails midway.
            OkUtils.closeQuietly(is);
        }

        return totalSize;
    }
}
