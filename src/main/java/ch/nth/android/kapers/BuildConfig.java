package ch.nth.android.kapers;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ch.nth.android.kapers";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "live";
  public static final int VERSION_CODE = 41;
  public static final String VERSION_NAME = "1.0.2.41";
}
