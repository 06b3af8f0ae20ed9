/*
 * Joins the name of each element in the array from AppPackageSignals.A0B with a one-character
 * separator. It encodes the result with a charset named in tableBytes and hands the bytes and
 * HashAlgorithm.A05 to SignalClientHelper.A08, whose result signalForValue wraps. A null array
 * yields the source's UNAVAILABLE value.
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

public final class HashedNameProvider implements SignalCollector {
    public static byte[] tableBytes;
    public final AppPackageSignals source;

    static {
        initTable();
    }

    @Override
    public final SignalValue A4p() throws UnsupportedEncodingException, NoSuchAlgorithmException {
        if (AppPackageSignals.A0B(this.source) == null) {
            return this.source.A07(SensorType.UNAVAILABLE);
        }
        StringBuilder builder = new StringBuilder();
        // Appends a separator after every name except the last, so a single name is used as it is.
        for (int innerIndex = 0; innerIndex < AppPackageSignals.A0B(this.source).length; innerIndex++) {
            builder.append(AppPackageSignals.A0B(this.source)[innerIndex].name);
            if (innerIndex != AppPackageSignals.A0B(this.source).length - 1) {
                builder.append(decodeString(0, 1, 78));
            }
        }
        return this.source.signalForValue(SignalClientHelper.A08(builder.toString().getBytes(decodeString(1, 5, 127)), HashAlgorithm.A05));
    }

    public static void initTable() {
        tableBytes = new byte[]{-80, 44, 43, 29, 4, 15};
    }

    /**
     * Subtracts key+88 from every copied byte, wrapping within a byte. For example, 120 with key 2
     * becomes 30.
     */
    public static String decodeString(int start, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(tableBytes, start, start + length);
        for (int index = 0; index < bytes.length; index++) {
            bytes[index] = (byte) (bytes[index] - key - 88);
        }
        return new String(bytes);
    }

    public HashedNameProvider(AppPackageSignals source) {
        this.source = source;
    }
}
