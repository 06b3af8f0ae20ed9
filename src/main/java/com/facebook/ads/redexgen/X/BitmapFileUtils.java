package com.facebook.ads.redexgen.X;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;

import java.io.Closeable;
import java.io.IOException;

/**
 * File helpers of the disk cache's bitmap decoder (BitmapFileDecoder).
 */
public final class BitmapFileUtils {
    private BitmapFileUtils() {
    }

    /**
     * Decodes an image file. With both sizes positive and downsampling on, a bounds pass picks the
     * largest power-of-two sample size that keeps the image at least that large. Null when the
     * file is not an image.
     */
    @Nullable
    public static Bitmap A03(String path, int width, int height, boolean downsample) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (downsample && width > 0 && height > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sampleSize = 1;
            while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
                sampleSize *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Closes without throwing; null is ignored.
     */
    public static void A07(@Nullable Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
