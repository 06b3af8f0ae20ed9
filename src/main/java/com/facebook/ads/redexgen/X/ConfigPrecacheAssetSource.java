/*
 * Holds the current set of precache assets, parsed from one start-up config section. The
 * constructor subscribes a PrecacheListRefresher to that section and loads the set once. Each
 * later refresh runs A03 again. A03 replaces the set only when the section reports data, the parse
 * succeeds and the result differs, and only then notifies the registered listeners. All reads and
 * replacements of the set happen under this object's lock, and A5B gives callers a copy.
 */
package com.facebook.ads.redexgen.X;

import android.support.annotation.Nullable;

import com.facebook.ads.redexgen.core.AdRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ConfigPrecacheAssetSource implements PrecacheAssetSource {
    public static byte[] A03;

    public final StartUpSection A01;
    /**
     * Starts empty and is only ever replaced by a whole new set, never changed in place, so copies
     * handed out earlier stay valid.
     */
    public Set<PrecacheAsset> A00 = new HashSet<>();
    public final List<PrecacheListListener> A02 = new ArrayList<>();

    // Returns null if the list is missing or any entry is invalid.
    @Nullable
    public static Set<PrecacheAsset> A01(JSONObject configData) {
        // A HashSet relies on the entries' equals and hashCode, so two entries with the same type
        // and URL collapse to one; three entries with one repeated give a set of two.
        Set<PrecacheAsset> remoteItems = new HashSet<>();
        JSONArray itemsArray = configData.optJSONArray(A00(0, 6, 109));
        if (itemsArray == null) {
            return null;
        }
        for (int i = 0; i < itemsArray.length(); i++) {
            JSONObject itemObject = itemsArray.optJSONObject(i);
            if (itemObject == null) {
                // One malformed entry rejects the whole list rather than skipping just that entry.
                return null;
            }
            PrecacheAssetEntry item = PrecacheAssetEntry.A00(itemObject);
            if (item == null) {
                return null;
            }
            remoteItems.add(item);
        }
        return remoteItems;
    }

    private synchronized void A03() {
        // If the section reports no data, the current set and the listeners are left untouched.
        if (this.A01.A7N()) {
            Set<PrecacheAsset> remoteItems = A01(this.A01.A5g());
            // A null parse result keeps the previous set, and an equal set causes no notification,
            // so listeners run only on a real change.
            if (!this.A00.equals(remoteItems) && remoteItems != null) {
                this.A00 = remoteItems;
                // Listeners are called while this object's lock is held, after the new set is
                // already in place.
                for (PrecacheListListener listener : this.A02) {
                    listener.A3K();
                }
            }
            for (PrecacheAsset item : this.A00) {
                String.format(Locale.US, A00(6, 8, 43), new Object[]{item.A6r(), item.getUrl()});
            }
        }
    }

    public static void A04(ConfigPrecacheAssetSource source) {
        source.A03();
    }

    // Decodes a string from the obfuscated byte table.
    public static String A00(int start, int byteCount, int key) {
        byte[] table = A03;
        byte[] bytes = Arrays.copyOfRange(table, start, byteCount + start);
        for (int index = 0; index < bytes.length; index++) {
            bytes[index] = (byte) ((bytes[index] - key) - 58);
        }
        return new String(bytes);
    }

    static {
        A02();
    }

    public static void A02() {
        A03 = new byte[]{8, 26, 26, 12, 27, 26, -123, -123, -118, -40, -97, -123, -118, -40};
    }

    public ConfigPrecacheAssetSource(AdRequest adRequest) {
        this.A01 = adRequest.A4D(StartUpSectionKey.A0A);
        // The refresher is registered before the first load, so an update arriving after
        // construction is not missed.
        this.A01.A3A(new PrecacheListRefresher(this));
        A03();
    }

    @Override
    public final synchronized Set<PrecacheAsset> A5B() {
        // Returns a copy, so callers may iterate or change it without affecting this source.
        return new HashSet<>(this.A00);
    }

    @Override
    public final void A38(PrecacheListListener listener) {
        this.A02.add(listener);
    }
}
