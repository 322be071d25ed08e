/*
 * Streams the response body into a destination file fixed at construction and returns that same
 * File.
 */
package ch.nth.oknet2.parsers;

import android.support.annotation.NonNull;

import ch.nth.oknet2.OkUtils;
import ch.nth.oknet2.Parser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

public class FileDownloadParser implements Parser<File> {
    private final File mDst;

    public FileDownloadParser(@NonNull File dst) {
        mDst = dst;
    }

    @Override
    public File parse(@NonNull Response response) throws IOException {
        // The annotation is not enforced at runtime, so a null destination is reported as an
        // IOException here rather than failing later.
        if (mDst == null) {
            throw new IOException("destination file == null");
        }

        InputStream is = response.body().byteStream();
        // FileOutputStream truncates an existing file, so a previous download at this path is
        // overwritten.
        OutputStream os = new FileOutputStream(mDst);

        OkUtils.copy(is, os);

        return mDst;
    }
}
