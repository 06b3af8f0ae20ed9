package com.facebook.ads.redexgen.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From the sixth frame on, release times follow the average frame duration and small jitter is
 * smoothed away; a drift over 20 ms re-anchors on the given time.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoFrameReleaseHelperTest {

    @Test
    public void smoothsJitterAndReanchorsOnDrift() {
        VideoFrameReleaseHelper helper = new VideoFrameReleaseHelper();
        helper.enable();
        long frameUs = 33333;
        long baseNs = 1000000000L;
        for (int i = 0; i < 6; i++) {
            helper.adjustReleaseTime(i * frameUs, baseNs + i * frameUs * 1000);
        }

        long jittered = helper.adjustReleaseTime(6 * frameUs, baseNs + 6 * frameUs * 1000 + 5000000L);
        assertEquals(baseNs + 6 * frameUs * 1000, jittered);

        long drifted = baseNs + 7 * frameUs * 1000 + 50000000L;
        assertEquals(drifted, helper.adjustReleaseTime(7 * frameUs, drifted));
    }
}
