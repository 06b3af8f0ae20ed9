package com.facebook.ads.redexgen.core;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One item's view in a list a RecyclerAdapter fills: the view, its position, type and id, state
 * flags, and the partial-update payloads queued for its next bind.
 */
public class BaseAdItem {
    public final View itemView;
    public int position = -1;
    public int viewType = -1;
    public long itemId = -1;
    private int flags;
    private final List<Object> payloads = new ArrayList<>();

    public BaseAdItem(View itemView) {
        if (itemView == null) {
            throw new IllegalArgumentException("itemView may not be null");
        }
        this.itemView = itemView;
    }

    /**
     * Sets the flags of the mask to those of the given flags.
     */
    public final void setFlags(int flags, int mask) {
        this.flags = (this.flags & ~mask) | (flags & mask);
    }

    public final int getFlags() {
        return this.flags;
    }

    public final void addPayload(Object payload) {
        this.payloads.add(payload);
    }

    /**
     * The payloads queued since the last bind, read-only.
     */
    public final List<Object> getUnmodifiedPayloads() {
        return Collections.unmodifiableList(this.payloads);
    }

    public final void clearPayloads() {
        this.payloads.clear();
    }
}
