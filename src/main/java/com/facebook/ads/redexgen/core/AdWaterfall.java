/*
 * Keeps an ordered list of TrackingConfig entries for one ad request, together with its AdConfig2,
 * request id and fallback URL, and hands the entries out one at a time through a cursor. next
 * advances position, getPreviousPayload reads from the entry that next returned most recently, and
 * expiry is derived from the config's creation time plus its cache TTL.
 */
package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AdWaterfall {
    @Nullable
    public String fallbackUrl;
    public AdConfig2 config;
    public List<TrackingConfig> ads = new ArrayList<>();
    public static byte[] keyBytes;

    static {
        initKeys();
    }
    public static void initKeys() {
        keyBytes = new byte[] { 
        113, 102 };
    }
    @Nullable
    public String requestId;
    // Decodes a slice of the obfuscated string table.
    public static String decryptString(int i, int i2, int i3) {
        byte[] copyOfRange = Arrays.copyOfRange(keyBytes, i, i + i2);
        for (int i4 = 0; i4 < copyOfRange.length; i4++) {
            copyOfRange[i4] = (byte) (copyOfRange[i4] ^ i3 ^ 122);
        }
        return new String(copyOfRange);
    }

    /**
     * Counts the entries already returned by next, so it is also the index of the next entry to
     * hand out.
     */
    public int position = 0;

    public AdWaterfall(AdConfig2 adConfig, @Nullable String str, @Nullable String str2) {
        this.config = adConfig;
        this.requestId = str;
        this.fallbackUrl = str2;
    }

    public final int getCount() {
        return this.ads.size();
    }

    public final long getExpiryTime() {
        // Returns -1 without a config; with createdAt at 1,000,000 and the default TTL of 3600 s,
        // the expiry is 4,600,000.
        return this.config != null ? this.config.getCreatedAt() + ((long) this.config.getCacheTtlMs()) : -1;
    }

    public final TrackingConfig next() {
        TrackingConfig trackingConfig = null;
        // Once the list is used up, position stays where it is and null is returned, so callers
        // must check for null.
        if (this.position < this.ads.size()) {
            this.position++;
            trackingConfig = this.ads.get(this.position - 1);
        }
        return trackingConfig;
    }

    public final AdConfig2 getConfig() {
        return this.config;
    }

    @Nullable
    public final String getFallbackUrl() {
        return this.fallbackUrl;
    }

    @Nullable
    public final String getPreviousPayload() {
        String str = null;
        // Requires at least one earlier call to next; at position 0 this returns null.
        if (this.position > 0 && this.position <= this.ads.size()) {
            str = this.ads.get(this.position - 1).getExtras().optString(decryptString(0, 2, 104));
        }
        return str;
    }

    @Nullable
    public final String getRequestId() {
        return this.requestId;
    }

    public final void add(TrackingConfig trackingConfig) {
        this.ads.add(trackingConfig);
    }

    // Without a config the waterfall counts as expired.
    public final boolean isExpired() {
        return this.config == null || TimeUtil.now() > this.config.getCreatedAt() + ((long) this.config.getCacheTtlMs());
    }
}
