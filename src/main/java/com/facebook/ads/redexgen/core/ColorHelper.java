package com.facebook.ads.redexgen.core;

import android.graphics.Color;

/**
 * Colour arithmetic on packed ARGB ints: replace the alpha, mix two colours, relative luminance.
 */
public final class ColorHelper {
    private ColorHelper() {
    }

    /**
     * The color with its alpha replaced, e.g. withAlpha(0xFF000000, 115) is black at 115/255.
     */
    public static int withAlpha(int color, int alpha) {
        return (color & 0x00FFFFFF) | (alpha << 24);
    }

    /**
     * Mixes each channel, alpha included: ratio 0 gives first, 1 gives second.
     */
    public static int blend(int first, int second, float ratio) {
        float inverse = 1.0f - ratio;
        int alpha = (int) (Color.alpha(first) * inverse + Color.alpha(second) * ratio);
        int red = (int) (Color.red(first) * inverse + Color.red(second) * ratio);
        int green = (int) (Color.green(first) * inverse + Color.green(second) * ratio);
        int blue = (int) (Color.blue(first) * inverse + Color.blue(second) * ratio);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Relative luminance of the colour (sRGB channels made linear, ITU-R BT.709 weights): 0 for
     * black, 1 for white. Alpha is ignored.
     */
    public static double luminance(int color) {
        return 0.2126d * linear(Color.red(color))
                + 0.7152d * linear(Color.green(color))
                + 0.0722d * linear(Color.blue(color));
    }

    private static double linear(int channel) {
        double value = channel / 255.0d;
        return value <= 0.04045d ? value / 12.92d : Math.pow((value + 0.055d) / 1.055d, 2.4d);
    }
}
