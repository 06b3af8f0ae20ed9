package com.facebook.ads.redexgen.core;

/**
 * Kind of a parsed ad server answer: an ad waterfall, an error the server reported, or an answer
 * the parser does not know.
 */
public enum ParseStatus {
    SUCCESS,
    ERROR,
    UNKNOWN
}
