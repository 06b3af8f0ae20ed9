package com.facebook.ads.redexgen.core;

import android.text.TextUtils;

import java.util.ArrayDeque;

/**
 * ReportBuffer in memory. It keeps the newest MAX_ENTRIES entries, so a long interval cannot make
 * it grow without bound.
 */
public final class MemoryReportBuffer implements ReportBuffer {
    private static final int MAX_ENTRIES = 100;
    private final ArrayDeque<String> entries = new ArrayDeque<>();

    @Override
    public synchronized void add(String entry) {
        if (this.entries.size() == MAX_ENTRIES) {
            this.entries.removeFirst();
        }
        this.entries.addLast(entry);
    }

    @Override
    public synchronized String snapshot() {
        return TextUtils.join("\n", this.entries);
    }

    @Override
    public synchronized void reset() {
        this.entries.clear();
    }
}
