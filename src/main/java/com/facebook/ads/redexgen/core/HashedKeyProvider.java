/*
 * Joins the strings in the array given by AppPackageSignals.A0D for the source into one string,
 * with a single-character separator. It then encodes the string with a named charset and passes
 * the bytes, together with HashAlgorithm.A05, to SignalClientHelper.A08. The result is wrapped by
 * the source's signalForValue. When the array is null, it returns the source's UNAVAILABLE value
 * instead.
 */
package com.facebook.ads.redexgen.core;

import com.facebook.ads.redexgen.X.SignalCollector;
import com.facebook.ads.redexgen.X.AppPackageSignals;
import com.facebook.ads.redexgen.X.SignalValue;
import com.facebook.ads.redexgen.X.HashAlgorithm;
import com.facebook.ads.redexgen.X.SignalClientHelper;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public final class HashedKeyProvider implements SignalCollector {
    /**
     * Filled by initTable in the static block. decodeString reads the separator and the charset
     * name from it.
     */
    public static byte[] tableBytes;
    public final AppPackageSignals source;

    static {
        initTable();
    }

    @Override
    public final SignalValue A4p() throws UnsupportedEncodingException, NoSuchAlgorithmException {
        if (AppPackageSignals.A0D(this.source) == null) {
            return this.source.A07(SensorType.UNAVAILABLE);
        }
        StringBuilder builder = new StringBuilder();
        // The array is fetched again on each pass. A separator follows every element but the last,
        // so "a","b","c" gives two separators, one element gives none, and an empty array gives an
        // empty string.
        for (int innerIndex = 0; innerIndex < AppPackageSignals.A0D(this.source).length; innerIndex++) {
            builder.append(AppPackageSignals.A0D(this.source)[innerIndex]);
            if (innerIndex != AppPackageSignals.A0D(this.source).length - 1) {
                builder.append(decodeString(0, 1, 71));
            }
        }
        // getBytes with a charset name is the source of the declared UnsupportedEncodingException.
        return this.source.signalForValue(SignalClientHelper.A08(builder.toString().getBytes(decodeString(1, 5, 66)), HashAlgorithm.A05));
    }

    public static void initTable() {
        tableBytes = new byte[]{93, -93, -94, -108, 123, -122};
    }

    /**
     * Each byte of the copied slice drops by key+12, wrapping within a byte. For example, 50 with
     * key 8 becomes 30.
     */
    public static String decodeString(int start, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(tableBytes, start, start + length);
        for (int index = 0; index < bytes.length; index++) {
            bytes[index] = (byte) (bytes[index] - key - 12);
        }
        return new String(bytes);
    }

    public HashedKeyProvider(AppPackageSignals source) {
        this.source = source;
    }
}
