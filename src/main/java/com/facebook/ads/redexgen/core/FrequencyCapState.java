/*
 * Tracks when events of one key happened, in whole seconds from the system clock, to decide
 * whether a count cap or a minimum gap between events applies. Callers set limits with setLimits,
 * may seed history through loadEventTimes, and add events with recordEvent. recordEvent also drops
 * timestamps older than the window. The two checks then read that list and lastEventTime without
 * changing them.
 */
package com.facebook.ads.redexgen.core;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;


public final class FrequencyCapState {
    public static byte[] encodedStrings;

    /**
     * Used only to reach the error logger when a loaded entry cannot be read. The key appears only
     * in toString.
     */
    public AppContext context;
    public String key;

    // Timestamps of previously-seen events
    public LinkedList<Integer> eventTimes = new LinkedList<>();

    // Max number of events in a window of time
    public long maxEvents;

    // Amount of time for window
    public int windowDuration;

    // Time that's required between events
    public int minInterval;

    // Time of the last triggered event
    public int lastEventTime = 0;

    static {
        initEncodedStrings();
    }

    public FrequencyCapState(AppContext context, String key) {
        this.context = context;
        this.key = key;
    }

    private void pruneExpired() {
        long j = System.currentTimeMillis() / 1000L;
        // Only the head is examined, so the list must be oldest first. With windowDuration 60 and
        // now 1000, entries 930 and 940 are removed and 941 stops the loop.
        while (!this.eventTimes.isEmpty() && this.eventTimes.peekFirst() != null && j - this.eventTimes.peekFirst().intValue() >= this.windowDuration) {
            this.eventTimes.removeFirst();
        }
    }

    public final void setLastEventTime(int i) {
        this.lastEventTime = i;
    }

    public final void setLimits(int i, int i2, long j) {
        this.windowDuration = i;
        this.minInterval = i2;
        this.maxEvents = j;
    }

    public final void loadEventTimes(JSONArray jSONArray) {
        for (int i = 0; i < jSONArray.length(); i++) {
            try {
                // Loaded times are appended behind any existing ones without sorting. An entry
                // that raises JSONException is logged and skipped.
                this.eventTimes.addLast((Integer) jSONArray.get(i));
            } catch (JSONException e) {
                this.context.getErrorLogger().logError(decodeString(38, 17, 55), LogLevel.A0u, new ErrorInfo2(e));
            }
        }
    }

    public final void recordEvent(boolean z) {
        // Pruning runs even when z is false, so recordEvent(false) only expires old entries.
        if (z) {
            this.eventTimes.addLast((int) (System.currentTimeMillis() / 1000L));
        }
        pruneExpired();
    }

    public final boolean isCountLimitReached() {
        // Stale entries are removed only in recordEvent, so they still count here until the next
        // call. With maxEvents 3 and three entries the cap is reached.
        return ((long) this.eventTimes.size()) >= this.maxEvents;
    }

    public final boolean isWithinInterval() {
        // The bound is inclusive: with lastEventTime 1000, minInterval 60 and now 1060, the gap of
        // 60 still counts as within the interval.
        return (System.currentTimeMillis() / 1000L) - ((long) this.lastEventTime) <= ((long) this.minInterval);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(decodeString(67, 1, 17));
        sb.append(decodeString(55, 12, 19));
        sb.append(decodeString(86, 1, 34));
        sb.append(this.key);
        sb.append(decodeString(21, 1, 72));
        sb.append(decodeString(32, 6, 111));
        sb.append(decodeString(86, 1, 34));
        sb.append(this.windowDuration);
        sb.append(decodeString(21, 1, 72));
        sb.append(decodeString(73, 11, 20));
        sb.append(decodeString(86, 1, 34));
        sb.append(this.minInterval);
        sb.append(decodeString(21, 1, 72));
        sb.append(decodeString(70, 3, 4));
        sb.append(decodeString(86, 1, 34));
        sb.append(this.maxEvents);
        sb.append(decodeString(21, 1, 72));
        sb.append(decodeString(0, 21, 104));
        sb.append(decodeString(86, 1, 34));
        sb.append(this.lastEventTime);
        sb.append(decodeString(21, 1, 72));
        sb.append(decodeString(22, 10, 116));
        sb.append(decodeString(84, 2, 111));
        // Event times are joined with the same decoded separator used between fields, so none
        // follows the last time.
        Iterator<Integer> it = this.eventTimes.iterator();
        while (it.hasNext()) {
            sb.append(it.next());
            if (it.hasNext()) {
                sb.append(decodeString(21, 1, 72));
            }
        }
        sb.append(decodeString(69, 1, 84));
        sb.append(decodeString(68, 1, 51));
        return sb.toString();
    }

    // Strings are kept XOR-masked in encodedStrings and unmasked on demand
    public static String decodeString(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(encodedStrings, offset, offset + length);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (bytes[i] ^ key ^ 0x52);
        }
        return new String(bytes);
    }

    public static void initEncodedStrings() {
        encodedStrings = new byte[]{66, 85, 79, 78, 101, 85, 89, 89, 79, 72, 95, 84, 89, 95, 101, 87, 83, 86, 86, 83, 73, 54, 73,
                69, 69, 83, 84, 67, 72, 69, 67, 85, 77, 88, 79, 84, 82, 89, 3, 23, 0, 20, 16, 0, 11, 6, 28, 58, 6, 4,
                21, 21, 12, 11, 2, 36, 47, 34, 51, 56, 49, 53, 36, 37, 30, 40, 37, 56, 28, 91, 53, 55, 38, 62, 41, 51,
                50, 25, 54, 35, 52, 47, 41, 34, 7, 102, 74};
    }
}
