/*
 * Turns a Base64-encoded image string into a tiled BitmapDrawable, or into a non-interactive
 * AdViewContainer that uses that drawable as its background. createBackgroundView delegates
 * decoding to createBitmapDrawable. Both catch every Throwable, report it through the context's
 * error logger as an IMAGE_ERROR, and return null. The transparencyCheckEnabled flag decides
 * whether a decoded bitmap must pass isNearlyTransparent before it is accepted. Log messages are
 * decoded from a byte table that the static block fills at class load.
 */
package com.facebook.ads.redexgen.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;

import java.util.Arrays;

public final class ImageViewFactory {
    public static byte[] encodedStrings;

    /**
     * This is public and mutable. When it is false, any bitmap that decodes successfully is
     * accepted without scanning its pixels.
     */
    public static boolean transparencyCheckEnabled = true;

    static {
        initEncodedStrings();
    }

    @Nullable
    public static BitmapDrawable createBitmapDrawable(AdContext context, @Nullable String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                // Flag 0 selects Base64.DEFAULT. Malformed input throws IllegalArgumentException,
                // which ends in the catch block and returns null.
                byte[] imageAsBytes = Base64.decode(str, 0);
                // This yields null when the bytes are not a decodable image, so the method returns
                // null without logging anything.
                Bitmap iconBitmap = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
                if (iconBitmap != null && (!transparencyCheckEnabled || isNearlyTransparent(context, iconBitmap))) {
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(iconBitmap);
                    // REPEAT on both axes tiles the bitmap to fill bounds that are larger than the
                    // image.
                    bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    Resources resources = context.getResources();
                    // Missing resources or display metrics are only logged. The drawable is still
                    // returned, keeping whatever density it was created with.
                    if (resources == null) {
                        logImageError(context, decodeString(44, 18, 45));
                    } else {
                        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                        if (displayMetrics != null) {
                            bitmapDrawable.setTargetDensity(displayMetrics.densityDpi);
                        } else {
                            logImageError(context, decodeString(18, 23, 60));
                        }
                    }
                    return bitmapDrawable;
                }
                return null;
            }
            return null;
        } catch (Throwable throwable) {
            context.getErrorLogger().logError(decodeString(41, 3, 39), LogLevel.IMAGE_ERROR, new ErrorInfo2(throwable));
            return null;
        }
    }

    @Nullable
    public static AdViewContainer createBackgroundView(AdContext context, @Nullable String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                // This is null both when decoding fails and when the transparency check rejects
                // the image. No view is created in either case.
                BitmapDrawable backgroundDrawable = createBitmapDrawable(context, str);
                if (backgroundDrawable == null) {
                    return null;
                }
                AdViewContainer view = new AdViewContainer(context);
                // setBackground exists from API 16. Older devices fall back to the deprecated
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= 16) {
                    view.setBackground(backgroundDrawable);
                } else {
                    view.setBackgroundDrawable(backgroundDrawable);
                }
                // The view is made non-clickable and non-focusable so that it does not take clicks
                // or focus itself.
                view.setClickable(false);
                view.setFocusable(false);
                return view;
            }
            return null;
        } catch (Throwable t) {
            context.getErrorLogger().logError(decodeString(41, 3, 39), LogLevel.IMAGE_ERROR, new ErrorInfo2(t));
            return null;
        }
    }

    public static void logImageError(AdContext context, String message) {
        context.getErrorLogger().logError(decodeString(41, 3, 39), LogLevel.IMAGE_ERROR, new ErrorInfo2(message));
    }

    // True only if no pixel is more than 3% opaque; otherwise the image is reported and false is returned.
    @VisibleForTesting
    public static boolean isNearlyTransparent(AdContext context, Bitmap image) {
        // The scan runs column by column and stops at the first pixel over the limit. For example,
        // alpha 8 gives 8/255 ≈ 0.031 and fails, while alpha 7 gives ≈ 0.027 and passes. A fully
        // clear image costs width × height getPixel calls.
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                if (((float) Color.alpha(image.getPixel(x, y))) / 255.0f > 0.03f) {
                    logImageError(context, decodeString(0, 18, 52));
                    return false;
                }
            }
        }
        return true;
    }

    // Decodes a slice of the encoded string table using the given key.
    public static String decodeString(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(encodedStrings, offset, offset + length);
        for (int index = 0; index < bytes.length; index++) {
            // Same scheme as the other decoder, but the shift is key + 31. The cast wraps each
            // result into byte range.
            bytes[index] = (byte) (bytes[index] - key - 31);
        }
        return new String(bytes);
    }

    public static void initEncodedStrings() {
        encodedStrings = new byte[]{-87, -76, -65, -68, -73, -76, -57, -68, -62, -63, 115, -71, -76, -68, -65, -72, -73, -127, -97, -60, -50, -53, -57, -68, -44, -88, -64, -49, -51, -60, -66, -50, 123, -60, -50, 123, -55, -48, -57, -57, -119, -77, -75, -78, -98, -79, -65, -69, -63, -66, -81, -79, -65, 108, -75, -65, 108, -70, -63, -72, -72, 122};
    }
}
