/*
 * Runs a task step for its Pt owner. It does nothing when the owner's A03 object reports A07;
 * otherwise it first calls A05 on that object. If the owner's A04 is set, it passes a decoded
 * string to A3j. If the owner's A09 id is non-empty, it logs an impression for that id with a map
 * built by SV, then calls A2Z. Strings come from a static byte table decoded on demand.
 */
package com.facebook.ads.redexgen.core;

import android.text.TextUtils;

import com.facebook.ads.redexgen.X.Pt;
import com.facebook.ads.redexgen.X.SV;
import com.facebook.ads.redexgen.X._2G;

import java.util.Arrays;
import java.util.Map;

public final class AdRequestTask extends _2G {
    public static byte[] encodedStrings;
    public final Pt owner;

    static {
        initEncodedStrings();
    }

    public AdRequestTask(Pt owner) {
        this.owner = owner;
    }

    @Override
    public final void A03() {
        if (!Pt.A03(this.owner).A07()) {
            Pt.A03(this.owner).A05();
            if (Pt.A04(this.owner) != null) {
                Pt.A05(this.owner).A3j(decodeString(0, 47, 88));
            }
            if (!TextUtils.isEmpty(Pt.A09(this.owner))) {
                // The SV chain takes the owner's A07, A03 and A00().A0R() values, and A05 returns
                // the finished map that is logged with the id.
                Map<String, String> requestParams = new SV().A03(Pt.A07(this.owner)).A02(Pt.A03(this.owner)).A04(Pt
                        .A00(this.owner).A0R()).A05();
                Pt.A02(this.owner).logImpression(Pt.A09(this.owner), requestParams);
                Pt.A01(this.owner).A0A().A2Z();
            }
        }
    }

    // Decodes a slice of the encoded string table with the given key.
    public static String decodeString(int start, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(encodedStrings, start, start + length);
        for (int index = 0; index < bytes.length; index++) {
            // Each byte is XORed with both the key and 0x20, so key 88 gives an effective mask of
            // 120; applying the same mask twice returns the stored byte.
            bytes[index] = (byte) (bytes[index] ^ key ^ 0x20);
        }
        return new String(bytes);
    }

    public static void initEncodedStrings() {
        encodedStrings = new byte[]{27, 23, 21, 86, 30, 25, 27, 29, 26, 23, 23, 19, 86, 25, 28, 11, 86, 17, 22, 12, 29, 10, 11, 12,
                17, 12, 17, 25, 20, 86, 17, 21, 8, 10, 29, 11, 11, 17, 23, 22, 86, 20, 23, 31, 31, 29, 28};
    }
}
