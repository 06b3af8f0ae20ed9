/*
 * An immutable pair of asset type and URL, built from one JSON object, with value equality so that
 * duplicate entries merge inside a HashSet.
 */
package com.facebook.ads.redexgen.X;

import android.support.annotation.Nullable;

import java.util.Arrays;

import org.json.JSONObject;

public final class PrecacheAssetEntry implements PrecacheAsset {
    public static byte[] A02;

    public final PrecacheAssetType A00;
    public final String A01;

    @Nullable
    public static PrecacheAssetEntry A00(JSONObject itemObject) {
        // The type text is looked up through PrecacheAssetType.A00; a missing key or an unknown
        // value makes that lookup return null, and the entry is then rejected.
        PrecacheAssetType type = PrecacheAssetType.A00(itemObject.optString(A01(0, 4, 30)));
        // The null fallback makes a missing URL key give null, so the check below rejects the
        // entry.
        String url = itemObject.optString(A01(4, 3, 7), null);
        if (type == null || url == null) {
            return null;
        }
        return new PrecacheAssetEntry(type, url);
    }

    public PrecacheAssetEntry(PrecacheAssetType type, String url) {
        this.A00 = type;
        this.A01 = url;
    }

    @Override
    public final PrecacheAssetType A6r() {
        return this.A00;
    }

    @Override
    public final String getUrl() {
        return this.A01;
    }

    @Override
    public final int hashCode() {
        // Combines the type and URL hashes, consistent with equals, which compares the same two
        // fields.
        return (this.A00.hashCode() * 31) + this.A01.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PrecacheAssetEntry item = (PrecacheAssetEntry) obj;
        // The type is compared by identity, which works because the type is an enum value; the URL
        // is compared by content.
        if (this.A00 != item.A00 || !this.A01.equals(item.A01)) {
            return false;
        }
        return true;
    }

    // Decodes a string from the obfuscated byte table.
    public static String A01(int start, int byteCount, int key) {
        byte[] table = A02;
        byte[] newBytes = Arrays.copyOfRange(table, start, start + byteCount);
        for (int i = 0; i < newBytes.length; i++) {
            // Each byte is XORed first with the key and then with 57.
            newBytes[i] = (byte) ((newBytes[i] ^ key) ^ 57);
        }
        return new String(newBytes);
    }

    static {
        A02();
    }

    public static void A02() {
        A02 = new byte[]{83, 94, 87, 66, 75, 76, 82};
    }
}
