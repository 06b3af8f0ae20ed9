package com.facebook.ads.redexgen.core;

/**
 * A yes/no test on a value.
 */
public interface Predicate<T> {
    boolean accept(T value);
}
