package ch.nth.android.dms.media.options;

/**
 * Matches aspect ratio (absolute difference of width/height ratios), width and height (relative
 * to the target).
 */
public class AspectRatioStep implements ParseStep {

    private final double mRatioTolerance;
    private final double mWidthTolerance;
    private final double mHeightTolerance;

    public AspectRatioStep(double ratioTolerance, double widthTolerance, double heightTolerance) {
        mRatioTolerance = ratioTolerance;
        mWidthTolerance = widthTolerance;
        mHeightTolerance = heightTolerance;
    }

    public double getRatioTolerance() {
        return mRatioTolerance;
    }

    public double getWidthTolerance() {
        return mWidthTolerance;
    }

    public double getHeightTolerance() {
        return mHeightTolerance;
    }
}
