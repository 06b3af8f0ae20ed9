/*
 * Builds one string from the name field of each element in the array given by
 * AppPackageSignals.A09, with a one-character separator between neighbours. It encodes the string
 * with a charset named in tableBytes and passes the bytes and HashAlgorithm.A05 to
 * SignalClientHelper.A08. The outcome goes to signalForValue, or the source's UNAVAILABLE value is
 * returned when the array is null.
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

public final class HashedNameListProvider implements SignalCollector {
    public static byte[] tableBytes;
    public final AppPackageSignals source;

    static {
        initTable();
    }

    @Override
    public final SignalValue A4p() throws UnsupportedEncodingException, NoSuchAlgorithmException {
        if (AppPackageSignals.A09(this.source) == null) {
            return this.source.A07(SensorType.UNAVAILABLE);
        }
        StringBuilder builder = new StringBuilder();
        // The counter is an index despite its name. No separator follows the last name, so n names
        // get n-1 separators.
        for (int length = 0; length < AppPackageSignals.A09(this.source).length; length++) {
            builder.append(AppPackageSignals.A09(this.source)[length].name);
            if (length != AppPackageSignals.A09(this.source).length - 1) {
                builder.append(decodeString(0, 1, 5));
            }
        }
        // The charset name comes from bytes 1 to 5 of the table, and getBytes throws
        // UnsupportedEncodingException if that name is unknown.
        return this.source.signalForValue(SignalClientHelper.A08(builder.toString().getBytes(decodeString(1, 5, 122)), HashAlgorithm.A05));
    }

    public static void initTable() {
        tableBytes = new byte[]{50, 18, 19, 1, 106, 127};
    }

    /**
     * Each byte is XORed with key and then with 61, so running the same step twice restores the
     * input. For example, 8 with key 2 gives 10 and then 55.
     */
    public static String decodeString(int start, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(tableBytes, start, start + length);
        for (int index = 0; index < bytes.length; index++) {
            bytes[index] = (byte) (bytes[index] ^ key ^ 61);
        }
        return new String(bytes);
    }

    public HashedNameListProvider(AppPackageSignals source) {
        this.source = source;
    }
}
