package com.facebook.ads.redexgen.core;

/**
 * Thrown when a metadata buffer can't be decoded.
 */
public class MetadataException extends Exception {
}
