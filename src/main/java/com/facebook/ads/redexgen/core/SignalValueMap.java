/*
 * Signal value whose data is a HashMap of keys to MapSignalValue entries, with valueKind saying
 * whether the keys are integers or strings; any other kind is rejected in the constructor. A06
 * sums key sizes and each value's ACe result. A08 lets each non-null value write itself into a
 * child JSON object placed in the parent. A0A compares two maps key by key, using A7G on the
 * values.
 */
package com.facebook.ads.redexgen.core;

import android.annotation.SuppressLint;

import com.facebook.ads.redexgen.X.MapSignalValue;
import com.facebook.ads.redexgen.X.SignalValue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public final class SignalValueMap<K, V extends MapSignalValue> extends SignalValue<HashMap<K, V>> {
    public static byte[] encodedStrings;

    public final HashMap<K, V> valueMap;

    // This will be used to interpret K in the above map
    public final ResultStatus valueKind;

    static {
        initEncodedStrings();
    }

    public SignalValueMap(
            long timestampUtcMS,
            @Nullable PackageNameHolder packageInfo,
            HashMap<K, V> data,
            ResultStatus valueKind) {
        // The parent always records MAP here; the key kind is kept separately in valueKind.
        super(timestampUtcMS, packageInfo, data, ResultStatus.MAP);
        this.valueMap = data;
        this.valueKind = valueKind;
        // The check runs after super has stored the data, so an unsupported kind fails
        // construction with UnsupportedOperationException.
        if (!isSupportedKind()) {
            throw new UnsupportedOperationException();
        }
    }

    private boolean isSupportedKind() {
        switch (valueKind) {
            case INTEGER:
            case STRING:
                return true;
            default:
                return false;
        }
    }

    // String keys count their length; integer keys count as four bytes.
    @SuppressLint("BadMethodUse-java.lang.String.length")
    private int keyLength(K key) {
        switch (valueKind) {
            case INTEGER:
                return 4;
            case STRING:
                // length counts UTF-16 characters, not encoded bytes, unlike
                // StringSignalValue.A06, which counts bytes.
                return ((String) key).length();
            default:
                // Not reached for a constructed object, since the constructor already rejects
                // every other kind.
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final int A06() {
        int dataSize = 0;
        // A null or empty map gives size 0; for STRING keys "ab" and "xyz" whose values each
        // report 4 from ACe, the size is (2 + 4) + (3 + 4) = 13.
        if (A07() != null && !A07().isEmpty()) {
            for (Map.Entry<K, V> entry : A07().entrySet()) {
                dataSize += keyLength(entry.getKey()) + entry.getValue().ACe();
            }
        }
        return dataSize;
    }

    @Override
    public final JSONObject A08(JSONObject parent) throws JSONException {
        Set<K> keys = this.valueMap.keySet();
        JSONObject childObj = new JSONObject();
        for (K key : keys) {
            V curEntryValue = this.valueMap.get(key);
            // Null values are skipped, so their keys do not appear in the child object.
            if (curEntryValue != null) {
                curEntryValue.ACu(key, childObj);
            }
        }
        // The given parent is changed and returned, not copied.
        parent.put(decode(0, 1, 82), childObj);
        return parent;
    }

    @Override
    @SuppressLint("Nullable Dereference")
    public final boolean A0A(SignalValue<HashMap<K, V>> other) {
        if (A07() == null || other.A07() == null) {
            // Two null maps count as equal; exactly one null map does not.
            return A07() == null && other.A07() == null;
        }
        if (other.A07().size() != A07().size()) {
            return false;
        }
        HashMap<K, V> otherData = other.A07();
        HashMap<K, V> myData = A07();
        Iterator<K> otherIt = otherData.keySet().iterator();
        Iterator<K> myIt = myData.keySet().iterator();
        // Keys of both maps are compared pairwise in iteration order.
        while (otherIt.hasNext() && myIt.hasNext()) {
            K otherKey = otherIt.next();
            K myKey = myIt.next();
            if (!otherKey.equals(myKey)) {
                return false;
            }
            if (!otherData.containsKey(otherKey)) {
                return false;
            }
            if (!myData.containsKey(myKey)) {
                return false;
            }
            V curOtherEntryValue = otherData.get(otherKey);
            V curMyEntryValue = myData.get(myKey);
            // Two non-null values are compared with A7G; two null values count as equal, and the
            // loop goes on.
            if (curOtherEntryValue != null && curMyEntryValue != null) {
                if (!curOtherEntryValue.A7G(curMyEntryValue)) {
                    return false;
                }
            } else {
                // A pair with a value missing on only one side ends the comparison.
                if (curOtherEntryValue != null || curMyEntryValue != null) {
                    return false;
                }
            }
        }
        return true;
    }

    // Decodes a string stored in encodedStrings.
    public static String decode(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(encodedStrings, offset, offset + length);
        for (int i = 0; i < bytes.length; i++) {
            // Each byte is lowered by the key plus 17, and the result is read with the platform
            // default charset.
            bytes[i] = (byte) (bytes[i] - key - 17);
        }
        return new String(bytes);
    }

    public static void initEncodedStrings() {
        encodedStrings = new byte[]{-39};
    }
}
