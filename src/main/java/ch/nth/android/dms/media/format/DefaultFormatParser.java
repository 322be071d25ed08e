package ch.nth.android.dms.media.format;

import ch.nth.android.dms.media.Size;

/**
 * A default implementation of format parser for media formats with {@link Size} e.g.: 1456x816, 1280x720, 1920x1080
 */
public class DefaultFormatParser implements FormatParser {

    public static final String TAG = "DefaultFormatParser";

    @Override
    public Size parseFormat(String mediaFormat) {
        // Everything from the first underscore on is ignored, so "1280x720_hd" is read as width
        // 1280 and height 720.
        int i = mediaFormat.indexOf('_');
        String formatStr = (i == -1) ? mediaFormat : mediaFormat.substring(0, i);
        String[] f = formatStr.split("x");
        Size format = null;
        try {
            int w = Integer.parseInt(f[0]);
            int h = Integer.parseInt(f[1]);
            format = new Size(w, h);
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            System.out.println(TAG + " - Can't parse size of media format: " + mediaFormat);
        }
        // Null when either side of the "x" is not a number, or there is no "x".
        return format;
    }

}
