/*
 * Verifies that an HTTPS connection's server chain matches pinned digests, and throws if nothing
 * matches. A03 walks the peer certificates in order. For each one it hashes the certificate's
 * encoding, then its public key, through A01, which returns the Base64 text of a MessageDigest
 * result. A match in either pin set ends the check. The algorithm name and the error message come
 * from the byte table, which the static initializer fills through A02 before A00 decodes any slice
 * of it.
 */
package com.facebook.ads.redexgen.X;

import android.os.Build;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

public final class CertificatePinner {
    /**
     * Encoded string table; A00 reads slices of it by offset and length.
     */
    public static byte[] A00;

    static
    {
        A02();
    }

    public static void A02()
    {
        A00 = new byte[] { -98, -104, -102, -104, -99, 41, 30, 23, 3, 7, -63, -38, -51, -50, -40, -47, -116, -32, -37, -116, -46, -43, -38, -48, -116, -30, -51, -40, -43, -48, -116, -49, -47, -34, -32, -43, -46, -43, -49, -51, -32, -47, -116, -37, -34, -116, -36, -31, -50, -40, -43, -49, -116, -41, -47, -27, -102 };
    }

    // Decodes a slice of the encoded string table.
    public static String A00( int offset, int count, int key)
    {
        // copyOfRange returns a fresh array, so decoding never alters the shared table.
        byte[] decoded = Arrays.copyOfRange(A00, offset, offset + count);
        for (int i = 0; i < decoded.length; ++i)
        {
            // Each byte is shifted down by key plus 99, wrapping within the byte range.
            decoded[i] = (byte) (decoded[i] - key - 99);
        }
        return new String(decoded);
    }


    public static String A01( byte[] data,
                                               String algorithm) throws NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
        messageDigest.reset();
        // Base64.DEFAULT adds line breaks, including a trailing newline, so stored pins must be in
        // the same form for contains to match.
        return Base64.encodeToString(messageDigest.digest(data), Base64.DEFAULT);
    }

    public static void A03(
            HttpsURLConnection connection,
            Set < String > pinnedCertificateDigests,
            Set<String> pinnedPublicKeyDigests) throws Exception {
        // Pinning is skipped on one specific platform release.
        if (Build.VERSION.SDK_INT == 15 && A00(0, 5, 7).equals(Build.VERSION.RELEASE)) {
            return;
        }
        // getServerCertificates requires the connection to be connected.
        Certificate[] peerCertificates = connection.getServerCertificates();
        for (Certificate certificate : peerCertificates) {
            // The cast assumes every peer certificate is X.509.
            X509Certificate x509Certificate = (X509Certificate) certificate;
            String certificateDigest = A01(x509Certificate.getEncoded(), A00(5, 5, 115));
            // A null pin set counts as empty, so either set may be omitted.
            if (pinnedCertificateDigests != null && pinnedCertificateDigests.contains(certificateDigest)) {
                return;
            }
            String publicKeyDigest = A01(x509Certificate.getPublicKey().getEncoded(), A00(5, 5, 115));
            if (pinnedPublicKeyDigests == null || !pinnedPublicKeyDigests.contains(publicKeyDigest)) {
                continue;
            }
            return;
        }
        // Reached only when no certificate or key in the chain matched, which includes an empty
        // chain.
        throw new CertificateException(A00(10, 47, 9));
    }
}
