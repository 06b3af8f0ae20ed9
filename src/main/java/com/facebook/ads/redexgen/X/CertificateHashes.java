/*
 * Holds two hash strings of one signing certificate and writes them to JSON under an integer key.
 * The constructor parses the Signature bytes as an X.509 certificate and hashes its encoding
 * twice, with HashAlgorithm.A04 and HashAlgorithm.A05, through SignalClientHelper.A08. ACe reports
 * the combined length of both strings, ACu nests both under the key's decimal text, and A7G
 * matches two instances field by field. Field names and the certificate type come from the byte
 * table A02, which the static initializer fills.
 */
package com.facebook.ads.redexgen.X;

import android.annotation.SuppressLint;
import android.content.pm.Signature;

import java.io.ByteArrayInputStream;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public final class CertificateHashes implements MapSignalValue {
    public static byte[] A02;
    public final String A00;
    public final String A01;

    // Hashes the encoded X.509 certificate behind the given signature.
    public static String A01(Signature signature, HashAlgorithm hashType) throws NoSuchAlgorithmException, CertificateException {
        // generateCertificate parses the signature bytes and throws CertificateException if they
        // are not a valid certificate. getEncoded then gives the bytes that are hashed.
        return SignalClientHelper.A08(((X509Certificate) CertificateFactory.getInstance(A00(4, 5, 2)).generateCertificate(new ByteArrayInputStream(signature.toByteArray()))).getEncoded(), hashType);
    }

    private final JSONObject A02(Integer key, JSONObject json) throws JSONException {
        JSONObject hashes = new JSONObject();
        // The two hashes go into a nested object under names decoded from the table.
        hashes.put(A00(2, 2, 14), this.A00);
        hashes.put(A00(0, 2, 0), this.A01);
        // The integer key is written as decimal text, for example 3 becomes "3". put replaces any
        // entry already stored under that key.
        json.put(Integer.toString(key.intValue()), hashes);
        return json;
    }

    // Decodes a slice of the obfuscated byte table.
    public static String A00(int offset, int length, int key) {
        byte[] table = A02;
        byte[] chunk = Arrays.copyOfRange(table, offset, length + offset);
        for (int index = 0; index < chunk.length; index++) {
            // XOR is associative, so each byte is effectively XORed with key ^ 3.
            chunk[index] = (byte) ((chunk[index] ^ key) ^ 3);
        }
        return new String(chunk);
    }

    static {
        A03();
    }

    public static void A03() {
        A02 = new byte[]{112, 49, 126, 60, 89, 47, 52, 49, 56};
    }

    public CertificateHashes(Signature signature) throws CertificateException, NoSuchAlgorithmException {
        // A00 holds the HashAlgorithm.A04 hash and A01 the HashAlgorithm.A05 hash. A certificate that fails to parse, or
        // a missing algorithm, fails the whole construction.
        this.A00 = A01(signature, HashAlgorithm.A04);
        this.A01 = A01(signature, HashAlgorithm.A05);
    }

    @Override // com.facebook.ads.redexgen.X.MapSignalValue
    @SuppressLint("BadMethodUse-java.lang.String.length")
    public final int ACe() {
        // A null hash counts as length 0. For example, hashes of 64 and 40 characters give 104.
        int firstLength = this.A01 != null ? this.A01.length() : 0;
        int secondLength = this.A00 != null ? this.A00.length() : 0;
        return firstLength + secondLength;
    }

    @Override // com.facebook.ads.redexgen.X.MapSignalValue
    public final JSONObject ACu(Object key, JSONObject json) throws JSONException {
        return A02((Integer) key, json);
    }

    @Override // com.facebook.ads.redexgen.X.MapSignalValue
    public final boolean A7G(Object other) {
        // The cast throws ClassCastException for any other type. A match needs both fields
        // non-null on this side and equal to the other side's fields.
        CertificateHashes that = (CertificateHashes) other;
        return this.A00 != null && this.A00.equals(that.A00)
                && this.A01 != null && this.A01.equals(that.A01);
    }
}
