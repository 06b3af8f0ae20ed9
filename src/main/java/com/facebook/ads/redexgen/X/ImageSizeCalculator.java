package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.AdDataMedia;

/**
 * The size an ad entry's image is fetched at: the size the ad data gives, capped to the screen
 * with the aspect ratio kept; -1 (the loader's "as is") when the ad data gives none.
 */
public final class ImageSizeCalculator {
    public static int A00(AdDataMedia media) {
        return A02(media)[0];
    }

    public static int A01(AdDataMedia media) {
        return A02(media)[1];
    }

    private static int[] A02(AdDataMedia media) {
        FullScreenAdMedia image = media.A05();
        int width = image.A07;
        int height = image.A08;
        if (width <= 0 || height <= 0) {
            return new int[]{-1, -1};
        }
        android.util.DisplayMetrics metrics = android.content.res.Resources.getSystem().getDisplayMetrics();
        int max = Math.max(metrics.widthPixels, metrics.heightPixels);
        if (max > 0 && Math.max(width, height) > max) {
            double scale = (double) max / Math.max(width, height);
            width = (int) (width * scale);
            height = (int) (height * scale);
        }
        return new int[]{width, height};
    }
}
