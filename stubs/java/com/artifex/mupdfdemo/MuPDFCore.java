/*
 * Stand-in for MuPDF's MuPDFCore (the PDF renderer, not served here): opens a PDF file and counts
 * its page objects; it renders nothing.
 */
package com.artifex.mupdfdemo;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MuPDFCore {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

    private final int mPageCount;

    public MuPDFCore(Context context, String filename) throws Exception {
        byte[] bytes = Files.readAllBytes(new File(filename).toPath());
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF")) {
            throw new IOException("Not a PDF file: " + filename);
        }
        int count = 0;
        for (Matcher matcher = PAGE.matcher(text); matcher.find(); ) {
            count++;
        }
        mPageCount = count;
    }

    public int countPages() {
        return mPageCount;
    }

    public void onDestroy() {
    }
}
