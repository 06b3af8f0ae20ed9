package com.facebook.ads.redexgen.core;

/**
 * A value kept for the life of the process, the same for every reader until the process ends
 * (TokenStoreFactory.getStore holds the one of this run).
 */
public final class TokenStore2 {
    public final String value;

    public TokenStore2(String value) {
        this.value = value;
    }
}
