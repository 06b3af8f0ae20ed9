package com.facebook.ads.redexgen.core;

/**
 * Marker type of AddressMap's second constructor, which ignores it; callers pass null.
 */
public final class AddressMapAccessor {
    private AddressMapAccessor() {
    }
}
