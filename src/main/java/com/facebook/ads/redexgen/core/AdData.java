package com.facebook.ads.redexgen.core;

import java.io.Serializable;

/**
 * One ad entry of a full-screen ad's content (AdContent.getItems): a single ad, or one card of a
 * multi-ad answer.
 */
public class AdData implements Serializable {
    private static final long serialVersionUID = 1L;
}
