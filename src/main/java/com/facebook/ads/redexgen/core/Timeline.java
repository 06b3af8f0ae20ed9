package com.facebook.ads.redexgen.core;

/**
 * The structure of a piece of media: its windows (what can be played) and periods (the media
 * parts the windows lie in).
 */
public abstract class Timeline {

    public abstract int getWindowCount();

    public abstract Window2 getWindow(int windowIndex, Window2 window, boolean setIds, long defaultPositionProjectionUs);

    public abstract int getPeriodCount();

    public abstract Period getPeriod(int periodIndex, Period period, boolean setIds);

    /**
     * Index of the period with the given uid, or -1.
     */
    public abstract int getIndexOfPeriod(Object uid);
}
