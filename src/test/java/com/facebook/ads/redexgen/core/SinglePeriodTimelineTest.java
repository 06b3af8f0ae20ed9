package com.facebook.ads.redexgen.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * A dynamic single window projects its default position forward, and past the window's end the
 * position becomes unset.
 */
public class SinglePeriodTimelineTest {

    @Test
    public void projectsDefaultPositionOfDynamicWindow() {
        SinglePeriodTimeline timeline = new SinglePeriodTimeline(10000000L, 6000000L, 0L, 2000000L, true, true, null);

        assertEquals(5000000L, timeline.getWindow(0, new Window2(), false, 3000000L).defaultPositionUs);
        assertEquals(-9223372036854775807L, timeline.getWindow(0, new Window2(), false, 5000000L).defaultPositionUs);
        assertEquals(0, timeline.getIndexOfPeriod(timeline.getPeriod(0, new Period(), true).uid));
    }
}
