package ch.nth.android.kapers.data.utils;

import android.content.Context;

import ch.nth.android.dms.media.DmsMedia;

import java.io.Serializable;
import java.util.Map;

@SuppressWarnings("unused")
public class TranscodedImage implements Serializable, DmsMedia {
    private static final long serialVersionUID = -3346158415058606757L;

    private Map<String, String> formats;
    private String original;
    
    public String getOriginal() {
        return original;
    }

    public Map<String, String> getFormats() {
        return formats;
    }

    /**
     * Gets the best image in term of size according to the size of the given bounds (of the View in which the image
     * will be displayed)
     * 
     * @param context
     *            the context
     * @param wantedWidth
     * @param wantedHeight
     * @return the url of the best image
     */
    public String getBestImageUrl(Context context, int wantedWidth, int wantedHeight) {
        return getBestImageUrl(context, this, wantedWidth, wantedHeight);
    }

    /**
     * Select the best image file if it exists (means the one which less size gap with the given bounds)
     * 
     * @param context
     *            used to get the display density (for converting the dimension given by wantedHeight and wantedWidth
     *            which are in dp, into px)
     * @param wantedWidth
     *            the wanted image with (in dp)
     * @param wantedHeight
     *            the wanted image height (in dp)
     * @return the image url (fallback to original image if none other was found)
     */
    public static String getBestImageUrl(Context context, TranscodedImage transcodedImage, int wantedWidth, int wantedHeight) {
        if (transcodedImage == null) return null;
        Map<String, String> formats = transcodedImage.getFormats();
        String bestMatchUrl = transcodedImage.getOriginal();
        if (formats == null) {
            return bestMatchUrl;
        }
        float density = context.getResources().getDisplayMetrics().density;
        String bestMatchKey = null;

        // convert dp (wanted in parameters) to px

        wantedHeight = (int) (wantedHeight * density);
        wantedWidth = (int) (wantedWidth * density);

        double wantedAspectRatio = (double) wantedWidth / (double) wantedHeight;

        double bestMatchDelta = Double.MAX_VALUE;
        for (String key : formats.keySet()) {
            String[] dimArray = key.split("x");
            int width = Integer.parseInt(dimArray[0]);
            int height = Integer.parseInt(dimArray[1].replace("_png", ""));
            double aspectRatio = (double) width / (double) height;
            if (Math.abs(aspectRatio - wantedAspectRatio) > 0.1) continue;
            double currentDelta = height - wantedHeight;
            if (Math.abs(currentDelta) < bestMatchDelta) {
                bestMatchDelta = Math.abs(currentDelta);
                bestMatchKey = key;
            }
        }

        // if there isn't a match for the aspect ratio, just find the one with the closest height
        if (bestMatchKey == null) {
            bestMatchDelta = Double.MAX_VALUE;
            for (String key : formats.keySet()) {
                String[] dimArray = key.split("x");
                int height = Integer.parseInt(dimArray[1].replace("_png", ""));
                double currentDelta = height - wantedHeight;
                if (Math.abs(currentDelta) < bestMatchDelta) {
                    bestMatchDelta = Math.abs(currentDelta);
                    bestMatchKey = key;
                }
            }
        }
        if (bestMatchKey == null || formats.get(bestMatchKey) == null) return bestMatchUrl;
        return formats.get(bestMatchKey);
    }

    /**
     * Gets the original image url, null-safe shortcut for
     * TranscodedImage image = ...; String imgUrl = image != null ? image.getOriginal() : null;
     * 
     * @param image
     *            the TranscodedImage
     * @return the original image url (null if null is passed as arg)
     */
    public static String getOriginalImageUrl(TranscodedImage image) {
        return image == null ? null : image.original;
    }
}
