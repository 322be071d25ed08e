/*
 * Chooses the URL of the media format whose pixel size best matches a target size. Options supply
 * the target, the format parsers and an ordered list of steps. Each step scans every format key,
 * parses it into a Size, filters by its tolerances and keeps the format with the smallest
 * difference, and the first step that finds a match wins. Parsed sizes are cached in a static map
 * shared by all calls. When nothing matches, the original URL is returned only if the options ask
 * for it.
 */
package ch.nth.android.dms.media;

import ch.nth.android.dms.media.format.FormatParser;
import ch.nth.android.dms.media.options.AspectRatioStep;
import ch.nth.android.dms.media.options.HeightStep;
import ch.nth.android.dms.media.options.Options;
import ch.nth.android.dms.media.options.ParseStep;
import ch.nth.android.dms.media.options.SizeStep;
import ch.nth.android.dms.media.options.WidthStep;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MediaParser {

    /**
     * Keyed only by the format string, so a size parsed with one set of parsers is reused for
     * calls that pass other parsers. Entries are added by getSize and never removed.
     */
    private static final Map<String, Size> sizeCache = new HashMap<>();

    /**
     * A null media gives null even when the options ask for the original URL.
     */
    public static String getBestMediaUrl(final DmsMedia media, final Options options) {
        if (media == null) {
            return null;
        }

        return getBestMediaUrl(media.getFormats(), media.getOriginal(), options);
    }

    public static String getBestMediaUrl(final Map<String, String> formats, final String originalUrl, final Options options) {
        // Null options give null. A null formats map gives the original URL or null, depending on
        // isReturnOriginalIfNotFound.
        if (options == null) {
            return null;
        }

        if (formats == null) {
            if (options.isReturnOriginalIfNotFound()) {
                return originalUrl;
            } else {
                return null;
            }
        }

        String resultFormat = null;

        // Steps run in list order and stop at the first one that selects a format. A step of a
        // type not listed here leaves resultFormat null, and the loop moves on to the next step.
        for (ParseStep step : options.getSteps()) {
            if (step instanceof AspectRatioStep) {
                resultFormat = getBestUrlByRatioAndSize(formats, options, (AspectRatioStep) step);
            } else if (step instanceof SizeStep) {
                resultFormat = getBestUrlBySize(formats, options, (SizeStep) step);
            } else if (step instanceof WidthStep) {
                resultFormat = getBestUrlByWidth(formats, options, (WidthStep) step);
            } else if (step instanceof HeightStep) {
                resultFormat = getBestUrlByHeight(formats, options, (HeightStep) step);
            }
            if (resultFormat != null) {
                break;
            }
        }

        // A format key mapped to a null URL is treated the same as no match, so it falls back to
        // the original URL when that is allowed.
        String result = formats.get(resultFormat);

        if (result == null && options.isReturnOriginalIfNotFound()) {
            result = originalUrl;
        }

        return result;
    }

    /**
     * A cache hit returns at once. Otherwise the parsers are tried in the set's iteration order,
     * and the first non-null Size is cached. A format that no parser understands returns null and
     * is not cached, so it is parsed again on every call.
     */
    private static Size getSize(final String format, final Set<FormatParser> parsers) {
        Size size = sizeCache.get(format);
        if (size != null) {
            return size;
        }

        for (FormatParser parser : parsers) {
            size = parser.parseFormat(format);
            if (size != null) {
                // Cache it
                sizeCache.put(format, size);
                break;
            }
        }
        return size;
    }

    /**
     * A format qualifies only if its parsed size is positive and lies within all three tolerances,
     * and a negative tolerance disables that check. Among qualifying formats, the smallest sum of
     * width and height differences wins. Because the comparison is strict, a tie keeps the first
     * format in the map's iteration order. Example: for a 100x100 target with width and height
     * tolerance 0.2 and ratio tolerance 0.15, 110x100 (ratio 1.1, diff 10) beats 90x90 (diff 20).
     */
    private static String getBestUrlByRatioAndSize(final Map<String, String> formats, final Options options, final AspectRatioStep aspectRatioStep) {
        String resultFormat = null;
        double lastDiff = Double.MAX_VALUE;
        final Size targetSize = options.getTargetSize();
        for (String format : formats.keySet()) {
            Size size = getSize(format, options.getParsers());
            if (Size.isValidSize(size)) {
                if (Size.isOfAcceptableAspectRatio(targetSize, size, aspectRatioStep.getRatioTolerance()) &&
                        Size.isOfAcceptableWidth(targetSize, size, aspectRatioStep.getWidthTolerance()) &&
                        Size.isOfAcceptableHeight(targetSize, size, aspectRatioStep.getHeightTolerance())) {
                    double diff = Size.getTotalSizeDiff(targetSize, size);
                    if (diff < lastDiff) {
                        resultFormat = format;
                        lastDiff = diff;
                    }
                }
            }
        }
        return resultFormat;
    }

    /**
     * Works like the ratio step but without the aspect-ratio check, so a tall format can win for a
     * wide target if both of its dimensions fall within tolerance.
     */
    private static String getBestUrlBySize(final Map<String, String> formats, final Options options, final SizeStep sizeStep) {
        String resultFormat = null;
        double lastDiff = Double.MAX_VALUE;
        final Size targetSize = options.getTargetSize();
        for (String format : formats.keySet()) {
            Size size = getSize(format, options.getParsers());

            if (Size.isValidSize(size)) {
                if (Size.isOfAcceptableWidth(targetSize, size, sizeStep.getWidthTolerance()) &&
                        Size.isOfAcceptableHeight(targetSize, size, sizeStep.getHeightTolerance())) {
                    double diff = Size.getTotalSizeDiff(targetSize, size);
                    if (diff < lastDiff) {
                        resultFormat = format;
                        lastDiff = diff;
                    }
                }
            }
        }

        return resultFormat;
    }

    /**
     * Only width is checked and compared, and height is ignored. Example: for a target 200 px wide
     * with tolerance 0.2, candidates 180 and 230 px wide are 0.1 and 0.15 off, so both pass, and
     * 180 wins with a diff of 20 against 30.
     */
    private static String getBestUrlByWidth(final Map<String, String> formats, final Options options, final WidthStep widthStep) {
        String resultFormat = null;
        double lastDiff = Double.MAX_VALUE;
        final Size targetSize = options.getTargetSize();
        for (String format : formats.keySet()) {
            Size size = getSize(format, options.getParsers());
            if (Size.isValidSize(size)) {
                if (Size.isOfAcceptableWidth(targetSize, size, widthStep.getWidthTolerance())) {
                    double diff = Size.getWidthSizeDiff(targetSize, size);
                    if (diff < lastDiff) {
                        resultFormat = format;
                        lastDiff = diff;
                    }
                }
            }
        }
        return resultFormat;
    }

    /**
     * Mirrors the width step, using heights only.
     */
    private static String getBestUrlByHeight(final Map<String, String> formats, final Options options, final HeightStep heightStep) {
        String resultFormat = null;
        double lastDiff = Double.MAX_VALUE;
        final Size targetSize = options.getTargetSize();
        for (String format : formats.keySet()) {
            Size size = getSize(format, options.getParsers());
            if (Size.isValidSize(size)) {
                if (Size.isOfAcceptableHeight(targetSize, size, heightStep.getHeightTolerance())) {
                    double diff = Size.getHeightSizeDiff(targetSize, size);
                    if (diff < lastDiff) {
                        resultFormat = format;
                        lastDiff = diff;
                    }
                }
            }
        }
        return resultFormat;
    }
}
