/*
 * Holds the width and height tolerances of a size match exactly as given; the constructor checks
 * nothing, so zero or negative values pass straight to the getters.
 */
package ch.nth.android.dms.media.options;

/**
 * Matches width and height, each relative to the target.
 */
public class SizeStep implements ParseStep {

    private final double mWidthTolerance;
    private final double mHeightTolerance;

    public SizeStep(double widthTolerance, double heightTolerance) {
        mWidthTolerance = widthTolerance;
        mHeightTolerance = heightTolerance;
    }

    public double getWidthTolerance() {
        return mWidthTolerance;
    }

    public double getHeightTolerance() {
        return mHeightTolerance;
    }
}
