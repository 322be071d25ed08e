/*
 * Ordered list of unique URLs whose PDFs have been downloaded. DownloadService stores it in Prefs
 * and DeleteService reads it back.
 */
package ch.nth.android.kapers.settings.download.service;

import java.util.ArrayList;

public class DownloadedLinks {
    private ArrayList<String> downloadedLinks = new ArrayList<>();

    public ArrayList<String> getDownloadedLinks() {
        return downloadedLinks;
    }

    /**
     * A linear contains check keeps duplicates out.
     */
    public void setDownloadedLink(String link) {
        if (!downloadedLinks.contains(link)) {
            downloadedLinks.add(link);
        }
    }
}
