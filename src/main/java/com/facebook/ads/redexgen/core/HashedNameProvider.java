package com.facebook.ads.redexgen.core;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public final class HashedNameProvider implements SignalFetcher {
    public static byte[] tableBytes;
    public final PackageDetails source;

    static {
        initTable();
    }

    @Override
    public final Signal fetch() throws UnsupportedEncodingException, NoSuchAlgorithmException {
        if (PackageDetails.getServices(this.source) == null) {
            return this.source.signalFor(SensorType.UNAVAILABLE);
        }
        StringBuilder builder = new StringBuilder();
        // Joins every service name with no size limit and in array order, so reordering the array
        // changes the hash.
        for (int innerIndex = 0; innerIndex < PackageDetails.getServices(this.source).length; innerIndex++) {
            builder.append(PackageDetails.getServices(this.source)[innerIndex].name);
            // The separator goes only between names, never after the last; an empty array hashes
            // the empty string.
            if (innerIndex != PackageDetails.getServices(this.source).length - 1) {
                builder.append(decodeString(0, 1, 78));
            }
        }
        // The joined text is encoded with the charset named by the decoded string before it is
        // hashed.
        return this.source.signalForValue(CertificateHasher.hash(builder.toString().getBytes(decodeString(1, 5, 127)), HashType.DEFAULT));
    }

    public static void initTable() {
        tableBytes = new byte[]{-80, 44, 43, 29, 4, 15};
    }

    public static String decodeString(int start, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(tableBytes, start, start + length);
        for (int index = 0; index < bytes.length; index++) {
            // Subtracts key plus 88 from each byte, wrapping to a byte.
            bytes[index] = (byte) (bytes[index] - key - 88);
        }
        return new String(bytes);
    }

    public HashedNameProvider(PackageDetails source) {
        this.source = source;
    }
}
