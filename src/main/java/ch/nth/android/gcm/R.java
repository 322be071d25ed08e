package ch.nth.android.gcm;

public final class R {
  private R() {}

  public static final class attr {
    public static final int circleCrop = 0x7f04007b;

    public static final int imageAspectRatio = 0x7f040100;

    public static final int imageAspectRatioAdjust = 0x7f040101;

    private attr() {}
  }

  public static final class id {
    public static final int adjust_height = 0x7f09001a;

    public static final int adjust_width = 0x7f09001b;

    public static final int none = 0x7f0900a7;

    private id() {}
  }

  public static final class integer {
    public static final int google_play_services_version = 0x7f0a0008;

    private integer() {}
  }

  public static final class string {
    public static final int common_google_play_services_unknown_issue = 0x7f0f0039;

    private string() {}
  }

  public static final class styleable {
    /**
     * Attributes that can be used with a LoadingImageView.
     *
      * @see #LoadingImageView_circleCrop
      * @see #LoadingImageView_imageAspectRatio
      * @see #LoadingImageView_imageAspectRatioAdjust
     */
    public static final int[] LoadingImageView = {
      0x7f04007b, 0x7f040100, 0x7f040101
    };
    /**
     * <p>This symbol is the offset where the {@link R.attr#circleCrop}
     * attribute's value can be found in the {@link #LoadingImageView} array.
     */
    public static final int LoadingImageView_circleCrop = 0;
    /**
     * <p>This symbol is the offset where the {@link R.attr#imageAspectRatio}
     * attribute's value can be found in the {@link #LoadingImageView} array.
     */
    public static final int LoadingImageView_imageAspectRatio = 1;
    /**
     * <p>This symbol is the offset where the {@link R.attr#imageAspectRatioAdjust}
     * attribute's value can be found in the {@link #LoadingImageView} array.
     */
    public static final int LoadingImageView_imageAspectRatioAdjust = 2;

    private styleable() {}
  }
}
