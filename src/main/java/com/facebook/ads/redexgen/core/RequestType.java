package com.facebook.ads.redexgen.core;

/**
 * Kind of a usage counter; its name is the prefix of the counter's key (see
 * AnalyticsLogger2.incrementCounter).
 */
public enum RequestType {
    ERROR
}
