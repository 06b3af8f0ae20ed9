package com.facebook.ads.redexgen.X;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.SystemClock;
import android.view.View;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A scroll action moves the in-tree list: a queued jump puts the chosen item at the start of the
 * list (winning over a pending smooth scroll), and a pending smooth scroll then moves the list by
 * its distance over its duration.
 */
@RunWith(RobolectricTestRunner.class)
public class ListScrollActionTest {

    @Test
    public void jumpThenSmoothScrollMoveTheList() {
        HorizontalListView list = new HorizontalListView(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 6; i++) {
            View item = new View(RuntimeEnvironment.getApplication());
            item.setMinimumWidth(100);
            item.setMinimumHeight(50);
            list.addView(item);
        }
        list.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(50, MeasureSpec.EXACTLY));
        list.layout(0, 0, 200, 50);

        ListScrollAction action = new ListScrollAction(0, 0);
        action.A04(50, 0, 100, null);
        action.A03(2);
        action.A05(list);
        assertEquals(200, list.getScrollX());
        assertFalse(action.A06());

        action.A04(150, 0, 100, null);
        action.A05(list);
        SystemClock.sleep(150);
        list.computeScroll();
        assertEquals(350, list.getScrollX());
    }
}
