package com.facebook.ads.redexgen.core;

/**
 * One kind of ad error reported through an ErrorEventListener. Its code is logged as 4000 + code,
 * its toString() names it in debug output.
 */
public interface ErrorEvent {
    int getCode();
}
