/*
 * Holds the entries decoded from one metadata buffer in an array. Equality and hashing compare the
 * entries element by element, in order.
 */
package com.facebook.ads.internal.exoplayer2.metadata;

import java.util.Arrays;

/**
 * The entries decoded from one metadata buffer.
 */
public final class Metadata {

    /**
     * One decoded piece of metadata.
     */
    public interface Entry {
    }

    private final Entry[] entries;

    public Metadata(Entry... entries) {
        // A null varargs array becomes an empty one, so length returns 0 instead of failing.
        this.entries = entries == null ? new Entry[0] : entries;
    }

    public int length() {
        return this.entries.length;
    }

    public Entry get(int index) {
        return this.entries[index];
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Metadata && Arrays.equals(this.entries, ((Metadata) other).entries);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.entries);
    }
}
