package com.facebook.ads.redexgen.X;

/**
 * Digest a hash is made with; a signing certificate is hashed with both (CertificateHashes).
 */
public enum HashAlgorithm {
    A04("SHA-1"),
    A05("SHA-256");

    public final String A00;

    HashAlgorithm(String algorithm) {
        this.A00 = algorithm;
    }
}
