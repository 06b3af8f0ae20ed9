package com.facebook.ads.redexgen.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The content-type filter takes media types, rejects text and markup types, except the one text
 * type it allows, and rejects an empty type; case does not matter.
 */
@RunWith(RobolectricTestRunner.class)
public class UrlFilterTest {

    @Test
    public void acceptsMediaAndRejectsMarkup() {
        UrlFilter filter = new UrlFilter();

        assertTrue(filter.accept("video/MP4"));
        assertTrue(filter.accept(UrlFilter.decodeString(11, 8, 76).toUpperCase()));
        assertFalse(filter.accept(UrlFilter.decodeString(4, 4, 58) + "/plain"));
        assertFalse(filter.accept("application/" + UrlFilter.decodeString(8, 3, 20)));
        assertFalse(filter.accept(UrlFilter.decodeString(4, 4, 58) + "/" + UrlFilter.decodeString(0, 4, 114)));
        assertFalse(filter.accept(""));
    }
}
