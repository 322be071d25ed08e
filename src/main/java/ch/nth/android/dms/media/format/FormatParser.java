package ch.nth.android.dms.media.format;

import ch.nth.android.dms.media.Size;

/**
 * Reads the pixel size out of a media format name.
 */
public interface FormatParser {

    /** The format's size, or null when this parser can't read the name. */
    Size parseFormat(String mediaFormat);
}
