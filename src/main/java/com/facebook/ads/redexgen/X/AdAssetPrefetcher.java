package com.facebook.ads.redexgen.X;

import com.facebook.ads.redexgen.core.AdRequestParams;
import com.facebook.ads.redexgen.core.ImageRequest;
import com.facebook.ads.redexgen.core.JsonAdContent;

import java.util.Arrays;
import java.util.Iterator;

/**
 * Contains helper for queueing ad assets.
 */
public final class AdAssetPrefetcher {

    public static byte[] A00;

    // Decodes an obfuscated string from the byte table.
    public static String A00(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(A00, offset, length + offset);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (bytes[i] - key - 26);
        }
        return new String(bytes);
    }

    public static void A01() {
        A00 = new byte[]{-26, -39, -21, -43, -26, -40, -39, -40, -45, -22, -35, -40, -39, -29};
    }

    /**
     * Every request uses the same fifth argument from A00(0, 14, 90). The fixed ints are FullScreenAdSizes.A04
     * for the first request and -1 for each list entry.
     */
    public static void A02(AdAssetLoader loader, JsonAdContent ad) {
        loader.A0R(new ImageRequest(ad.A0N().getUrl(), FullScreenAdSizes.A04, FullScreenAdSizes.A04, ad.A0T(), A00(0, 14, 90)));
        loader.A0V(new AdRequestParams(ad.A0L().A0D().A07(), ad.A0T(), A00(0, 14, 90)));
        loader.A0R(new ImageRequest(ad.A0L().A0D().A06(), ImageSizeCalculator.A00(ad.A0L().A0D()), ImageSizeCalculator.A01(ad.A0L().A0D()), ad.A0T(), A00(0, 14, 90)));
        // An empty list adds no further requests.
        Iterator<String> it = ad.A0L().A0G().A00().iterator();
        while (it.hasNext()) {
            loader.A0R(new ImageRequest(it.next(), -1, -1, ad.A0T(), A00(0, 14, 90)));
        }
    }

    static {
        A01();
    }
}
