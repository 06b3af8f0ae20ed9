/*
 * Holds four text values copied from a builder and fills the stored template by swapping two fixed
 * markers for caller text and an optional number. The marker text is read from a small masked byte
 * table, which the static initializer fills before any decode can run.
 */
package com.facebook.ads.redexgen.core;

import java.io.Serializable;
import java.util.Arrays;

import com.facebook.ads.redexgen.X._2f;
import com.facebook.ads.redexgen.X.AdCopyBuilder;

public final class AdCopy implements Serializable {
    public static byte[] encodedStrings;
    public static final long serialVersionUID = 351643298236575729L;
    public final String caption;
    public final String footer;
    public final String template;
    public final String title;

    static {
        initEncodedStrings();
    }

    /**
     * Copies each value once through the builder's static accessors. The template has no getter
     * and is read only by formatTemplate.
     */
    public AdCopy(AdCopyBuilder builder) {
        this.title = AdCopyBuilder.A00(builder);
        this.template = AdCopyBuilder.A01(builder);
        this.caption = AdCopyBuilder.A02(builder);
        this.footer = AdCopyBuilder.A03(builder);
    }

    public AdCopy(AdCopyBuilder builder, _2f unused) {
        this(builder);
    }

    public static String fillPlaceholders(String templateStr, String text, int captionParam) {
        String result = templateStr.replace(decodeString(0, 10, 84), text);
        String captionStr = decodeString(11, 0, 10);
        // With captionParam 3 the second marker becomes 3 followed by one decoded character. With
        // 0 or a negative value it becomes the zero-length slice, so the marker is simply removed.
        if (captionParam > 0) {
            captionStr = captionParam + decodeString(10, 1, 44);
        }
        return result.replace(decodeString(11, 10, 72), captionStr);
    }

    public final String getCaption() {
        return this.caption;
    }

    public final String getFooter() {
        return this.footer;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String formatTemplate(String text, int progress) {
        return fillPlaceholders(this.template, text, progress);
    }

    // Strings are kept XOR-masked in encodedStrings and unmasked on demand
    public static String decodeString(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(encodedStrings, offset, offset + length);
        for (int i = 0; i < bytes.length; i++) {
            // Each byte is XORed with the per-call key and a class-wide constant, so the same
            // stored bytes decode differently under different keys.
            bytes[i] = (byte) (bytes[i] ^ key ^ 0x4b);
        }
        return new String(bytes);
    }

    public static void initEncodedStrings() {
        encodedStrings = new byte[]{100, 124, 106, 109, 109, 122, 113, 124, 102, 98, 71, 120, 114, 118, 98, 109, 119, 106, 119,
                122, 126};
    }
}
