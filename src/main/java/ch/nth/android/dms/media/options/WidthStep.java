package ch.nth.android.dms.media.options;

/**
 * Matches the width alone, relative to the target.
 */
public class WidthStep implements ParseStep {

    private final double mWidthTolerance;

    public WidthStep(double widthTolerance) {
        mWidthTolerance = widthTolerance;
    }

    public double getWidthTolerance() {
        return mWidthTolerance;
    }
}
