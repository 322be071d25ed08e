/*
 * Holds a width and height in pixels, given either directly or converted from dp through the
 * display density, and provides the static checks and distance measures that MediaParser uses to
 * rank formats. The tolerance checks are relative to the target and are skipped when the tolerance
 * is negative. The distances are absolute pixel differences.
 */
package ch.nth.android.dms.media;

import android.content.Context;

public class Size {
    int widthPx;
    int heightPx;

    public Size(final Context context, final int widthDp, final int heightDp) {
        calculateTargetSize(context, widthDp, heightDp);
    }

    public Size(final int width, final int height) {
        widthPx = width;
        heightPx = height;
    }

    public int getWidthPx() {
        return widthPx;
    }

    public int getHeightPx() {
        return heightPx;
    }

    /**
     * Multiplies by the density and truncates toward zero. For example, 48 dp gives 72 px at
     * density 1.5 and 63 px at density 1.33, where 63.84 is truncated.
     */
    void calculateTargetSize(final Context context, final int widthDp, final int heightDp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        widthPx = (int) (widthDp * scale);
        heightPx = (int) (heightDp * scale);
    }

    /**
     * Null or any non-positive dimension counts as invalid. MediaParser skips such formats, so a
     * candidate's ratio never divides by a zero height.
     */
    public static boolean isValidSize(final Size size) {
        return (size != null) && (size.heightPx > 0) && (size.widthPx > 0);
    }

    /**
     * Compares the width/height ratios as an absolute difference, not a percentage. Example: a
     * 1600x900 target and a 1280x720 value share the ratio 16/9 and pass with any tolerance of
     * zero or more, while a 1000x1000 value (ratio 1.0) needs a tolerance of about 0.78 or more.
     */
    public static boolean isOfAcceptableAspectRatio(final Size target, final Size value, final double ratioTolerance) {
        if (ratioTolerance < 0) {
            return true;
        }

        double targetRatio = ((double) target.widthPx) / target.heightPx;
        double valueRatio = ((double) value.widthPx) / value.heightPx;
        return Math.abs(valueRatio - targetRatio) <= ratioTolerance;
    }

    /**
     * The tolerance is a fraction of the target width. For example, a 200 px target with tolerance
     * 0.1 accepts widths from 180 to 220.
     */
    public static boolean isOfAcceptableWidth(final Size target, final Size value, final double widthTolerance) {
        if (widthTolerance < 0) {
            return true;
        }

        double widthDiff = Math.abs(target.widthPx - value.widthPx);
        return (widthDiff / target.widthPx) <= widthTolerance;
    }

    public static boolean isOfAcceptableHeight(final Size target, final Size value, final double heightTolerance) {
        if (heightTolerance < 0) {
            return true;
        }

        double heightDiff = Math.abs(target.heightPx - value.heightPx);
        return (heightDiff / target.heightPx) <= heightTolerance;
    }

    /**
     * Sum of the absolute width and height differences in pixels. For example, 100x100 against
     * 110x90 gives 20.
     */
    public static double getTotalSizeDiff(final Size lhs, final Size rhs) {
        return Math.abs(rhs.widthPx - lhs.widthPx) + Math.abs(rhs.heightPx - lhs.heightPx);
    }

    public static double getWidthSizeDiff(final Size lhs, final Size rhs) {
        return Math.abs(rhs.widthPx - lhs.widthPx);
    }

    public static double getHeightSizeDiff(final Size lhs, final Size rhs) {
        return Math.abs(rhs.heightPx - lhs.heightPx);
    }
}
