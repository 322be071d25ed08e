package ch.nth.android.dms.media.options;

/**
 * Matches the height alone, relative to the target.
 */
public class HeightStep implements ParseStep {

    private final double mHeightTolerance;

    public HeightStep(double heightTolerance) {
        mHeightTolerance = heightTolerance;
    }

    public double getHeightTolerance() {
        return mHeightTolerance;
    }
}
