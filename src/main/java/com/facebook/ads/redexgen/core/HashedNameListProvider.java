package com.facebook.ads.redexgen.core;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public final class HashedNameListProvider implements SignalFetcher {
    public static byte[] tableBytes;
    public final PackageDetails source;

    static {
        initTable();
    }

    @Override
    public final Signal fetch() throws UnsupportedEncodingException, NoSuchAlgorithmException {
        if (PackageDetails.getActivities(this.source) == null) {
            return this.source.signalFor(SensorType.UNAVAILABLE);
        }
        StringBuilder builder = new StringBuilder();
        // Here "length" is the element index; every activity name is joined in array order with no
        // size limit.
        for (int length = 0; length < PackageDetails.getActivities(this.source).length; length++) {
            builder.append(PackageDetails.getActivities(this.source)[length].name);
            // The separator goes only between names; an empty array hashes the empty string.
            if (length != PackageDetails.getActivities(this.source).length - 1) {
                builder.append(decodeString(0, 1, 5));
            }
        }
        // The joined text is encoded with the charset named by the decoded string before it is
        // hashed.
        return this.source.signalForValue(CertificateHasher.hash(builder.toString().getBytes(decodeString(1, 5, 122)), HashType.DEFAULT));
    }

    public static void initTable() {
        tableBytes = new byte[]{50, 18, 19, 1, 106, 127};
    }

    public static String decodeString(int start, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(tableBytes, start, start + length);
        for (int index = 0; index < bytes.length; index++) {
            // XOR with key and 61 is its own inverse: applying it twice gives back the stored
            // byte.
            bytes[index] = (byte) (bytes[index] ^ key ^ 61);
        }
        return new String(bytes);
    }

    public HashedNameListProvider(PackageDetails source) {
        this.source = source;
    }
}
