/*
 * Robolectric tests of AdChoicesView against a local server rule that answers two native
 * placements, one of them marked to carry no badge. Each test loads a NativeAd through load(),
 * which polls until the ad reports loaded, and builds the view from it. The touch test moves the
 * main looper's clock by hand with idleFor, so timed unfolding and folding happen at chosen
 * moments, and it reads started activities from the application shadow.
 */
package com.facebook.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.internal.protocol.AdPlacementType;
import com.facebook.ads.redexgen.X.LastAdResponseCache;
import com.facebook.ads.redexgen.core.AdActivityHelper;
import com.facebook.ads.redexgen.core.BrowserLauncher;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AdAnswer;
import standin.MediaAnswer;
import standin.StandInServer;

/**
 * An app shows the AdChoices badge of a native ad loaded from the stand-in with AdChoicesView.
 */
@RunWith(RobolectricTestRunner.class)
public class AdChoicesViewTest {
    @Rule
    public final StandInServer standIn = new StandInServer(new AdAnswer()
            .placement("native-1", AdPlacementType.NATIVE)
            .placement("native-no-badge", AdPlacementType.NATIVE).withoutBadge("native-no-badge"), new MediaAnswer());

    @Before
    public void setUp() {
        // These static maps outlive a single test, so they are emptied before each one and no
        // state from an earlier test leaks in.
        LastAdResponseCache.A00.clear();
        LastAdResponseCache.A01.clear();
        LastAdResponseCache.A02.clear();
    }

    @Test
    public void aTouchUnfoldsTheLabelAndATouchOnTheLabelOpensTheAdChoicesLink() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        AdChoicesView view = new AdChoicesView(activity, load("native-1"), true, null);
        root.addView(view);
        TextView label = (TextView) view.getChildAt(0);
        ImageView icon = (ImageView) view.getChildAt(1);
        // The icon arrives asynchronously; once it is there, a zero label width shows that the
        // label starts folded.
        StandInServer.waitFor(() -> icon.getDrawable() != null, 10000);
        assertEquals(0, label.getWidth());

        tap(view);
        // Advancing the main looper by 400 ms runs the delayed work that widens the label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("AdChoices of native-1", label.getText().toString());
        assertTrue(label.getWidth() > 0);

        tap(view);
        // getNextStartedActivity removes the intent it returns, so the null check at the end sees
        // only activities started after this point.
        Intent opened = shadowOf(activity.getApplication()).getNextStartedActivity();
        // The extras are packed in a bundle that must be unpacked with the test's class loader
        // before the link can be read.
        String link = AdActivityHelper.unpackBundleFromIntent(opened, getClass().getClassLoader()).getStringExtra(BrowserLauncher.decodeString(25, 10, 71));
        assertEquals(AudienceNetworkActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(link, link.endsWith("/adchoices/native-1"));

        // The label folds again after a while; the next touch unfolds it and opens nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(0, label.getWidth());
        tap(view);
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }

    @Test
    public void anAdThatAsksForNoBadgeLeavesTheViewHidden() {
        // No parent is needed here, because the view is already hidden when the constructor
        // returns.
        AdChoicesView view = new AdChoicesView(RuntimeEnvironment.getApplication(), load("native-no-badge"), true, null);
        assertEquals(View.GONE, view.getVisibility());
    }

    private static NativeAd load(String placementId) {
        NativeAd ad = new NativeAd(RuntimeEnvironment.getApplication(), placementId);
        ad.loadAd();
        StandInServer.waitFor(ad::isAdLoaded, 10000);
        return ad;
    }

    /**
     * A tap is a down and an up at (1, 1) with zero timestamps, inside the view's top-left corner.
     */
    private static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }
}
