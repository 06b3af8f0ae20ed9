package com.facebook.ads.redexgen.core;

/**
 * How an external link of a click is requested (ExternalLinkAction): the link's parameter gives
 * the constant's index; without a valid one, DEFAULT.
 */
public enum RequestMethod {
    DEFAULT
}
