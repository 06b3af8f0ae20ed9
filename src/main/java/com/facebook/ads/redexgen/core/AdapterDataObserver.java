package com.facebook.ads.redexgen.core;

/**
 * Told when the items of a RecyclerAdapter it is registered with changed.
 */
public abstract class AdapterDataObserver {
    public abstract void onChanged();
}
