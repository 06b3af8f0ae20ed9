package com.facebook.ads.redexgen.core;

import java.util.UUID;

/**
 * The identity of one ad context: a random id made with the context. The ad activity's intent
 * carries it, so the activity finds the context that started it (AdActivityHelper.findAdForIntent).
 */
public final class AdIdentity {
    private final String id = UUID.randomUUID().toString();

    public String getId() {
        return this.id;
    }
}
