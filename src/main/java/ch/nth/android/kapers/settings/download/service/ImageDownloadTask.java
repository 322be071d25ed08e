/*
 * Immutable pairing of a transcoded image with a width and height. DownloadService uses the pair
 * both to choose the image URL and as Glide's download size.
 */
package ch.nth.android.kapers.settings.download.service;

import ch.nth.android.kapers.data.utils.TranscodedImage;

class ImageDownloadTask {
    private final TranscodedImage mImage;
    private final int mWidth;
    private final int mHeight;

    public ImageDownloadTask(TranscodedImage image, int width, int height) {
        mImage = image;
        mWidth = width;
        mHeight = height;
    }

    public TranscodedImage getImage() {
        return mImage;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
