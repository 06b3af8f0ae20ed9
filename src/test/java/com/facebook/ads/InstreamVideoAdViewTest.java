package com.facebook.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.facebook.ads.internal.protocol.AdPlacementType;
import com.facebook.ads.redexgen.X.LastAdResponseCache;
import com.facebook.ads.redexgen.core.AdActivityHelper;
import com.facebook.ads.redexgen.core.AdVideoView;
import com.facebook.ads.redexgen.core.BrowserLauncher;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import standin.AdAnswer;
import standin.StandInServer;
import standin.MediaAnswer;

/**
 * An app's feed (a ScrollView in an activity on screen) holds two InstreamVideoAdViews and loads
 * an instream video ad into each: the stand-in answers each placement with a video, the ad's video
 * view fills the app's view and the feed stays where it was; a shown ad plays, its impression is
 * logged, the first tap on it opens its link, and the video's end is told. Each callback comes
 * once, on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class InstreamVideoAdViewTest {
    @Rule
    public final StandInServer standIn = new StandInServer(new AdAnswer().placement("instream-1", AdPlacementType.INSTREAM)
            .placement("instream-2", AdPlacementType.INSTREAM), new MediaAnswer());

    private Activity activity;
    private ScrollView feed;
    private final InstreamVideoAdView[] views = new InstreamVideoAdView[2];
    private final Heard[] heard = {new Heard(), new Heard()};

    @Before
    public void setUp() throws Exception {
        LastAdResponseCache.A00.clear();
        LastAdResponseCache.A01.clear();
        LastAdResponseCache.A02.clear();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(this.standIn.server().baseUrl() + MediaAnswer.PATH + "video.mp4"),
                new ShadowMediaPlayer.MediaInfo(6000, 0));
        this.activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout list = new LinearLayout(this.activity);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < 2; i++) {
            this.views[i] = new InstreamVideoAdView(this.activity, "instream-" + (i + 1));
            this.views[i].setAdListener(this.heard[i]);
            list.addView(this.views[i], new LinearLayout.LayoutParams(-1, 250));
        }
        this.feed = new ScrollView(this.activity);
        // Robolectric's android.graphics.Interpolator never tells its end, so a scroll bar's fade
        // would redraw the feed for ever.
        this.feed.setVerticalScrollBarEnabled(false);
        this.feed.addView(list);
        this.activity.setContentView(this.feed);
        // The window manager tells a shown activity's window that it is visible; Robolectric's
        // host does not, so the test does it in its place.
        ReflectionHelpers.callInstanceMethod(this.activity.getWindow().getDecorView().getViewRootImpl(), "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        idle(1);
    }

    @Test
    public void loadingLeavesTheFeedWhereItWas() {
        // The user has scrolled the feed so that neither ad is wholly on screen.
        this.feed.scrollTo(0, 40);
        load();
        assertEquals(40, this.feed.getScrollY());
        for (int i = 0; i < 2; i++) {
            assertSame(this.views[i], this.heard[i].loaded);
            assertTrue(this.views[i].getChildAt(0) instanceof AdVideoView);
            assertEquals(Arrays.asList("loaded"), this.heard[i].calls);
        }
    }

    @Test
    public void firstTapOnAPlayingAdOpensItsLink() {
        load();
        for (int i = 0; i < 2; i++) {
            assertTrue(this.views[i].show());
            idle(1);
            assertTrue(((AdVideoView) this.views[i].getChildAt(0)).isPlaying());
            tap(this.views[i]);
            idle(1);
            assertEquals(1, Collections.frequency(this.heard[i].calls, "clicked"));
            // The library's browser (the ad activity) opens the ad's link.
            Intent started = shadowOf(this.activity.getApplication()).getNextStartedActivity();
            assertEquals(AudienceNetworkActivity.class.getName(), started.getComponent().getClassName());
            Intent extras = AdActivityHelper.unpackBundleFromIntent(started, getClass().getClassLoader());
            assertEquals(this.standIn.server().baseUrl() + "/landing/instream-" + (i + 1), extras.getStringExtra(BrowserLauncher.decodeString(25, 10, 71)));
        }
        assertNull(shadowOf(this.activity.getApplication()).getNextStartedActivity());
    }

    @Test
    public void shownAdTellsItsImpressionAndItsEndOnce() {
        load();
        assertTrue(this.views[0].show());
        idle(8);
        assertEquals(Arrays.asList("loaded", "impression", "complete"), this.heard[0].calls);
        assertEquals(Arrays.asList("loaded"), this.heard[1].calls);
    }

    private void load() {
        for (InstreamVideoAdView view : this.views) {
            assertFalse(view.show());
            view.loadAd();
        }
        StandInServer.waitFor(() -> this.heard[0].calls.size() + this.heard[1].calls.size() == 2, 10000);
        idle(1);
    }

    /**
     * A finger's touch down and up in the middle of the view, given to the activity's window.
     */
    private void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        this.activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        this.activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void idle(int seconds) {
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /**
     * Records each callback's name in order; fails a callback that comes off the main thread.
     */
    private static final class Heard implements InstreamVideoAdListener {
        Ad loaded;
        final List<String> calls = new ArrayList<>();

        private void heard(String call) {
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            this.calls.add(call);
        }

        @Override
        public void onAdVideoComplete(Ad ad) {
            heard("complete");
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            heard("error " + adError.getErrorMessage());
        }

        @Override
        public void onAdLoaded(Ad ad) {
            this.loaded = ad;
            heard("loaded");
        }

        @Override
        public void onAdClicked(Ad ad) {
            heard("clicked");
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            heard("impression");
        }
    }
}
