package ch.nth.android.dms.media;

import java.util.Map;

/**
 * A DMS media item: the original file's URL and its transcoded formats, format name to URL.
 */
public interface DmsMedia {

    String getOriginal();

    Map<String, String> getFormats();
}
