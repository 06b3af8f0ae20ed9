/*
 * Drives RewardedVideoAdapter against the StandInServer rule in three tests. One is a normal load,
 * one is a load followed by showing the ad in AudienceNetworkActivity, and one is a load whose
 * adapter, injected through AdapterProvider.adapterOverride, never answers. Each test builds a
 * fresh controller, registers an Outcome listener and polls the main looper through idle until the
 * listener hears a load or an error, failing after 10 seconds. setUp clears the
 * LastAdResponseCache collections and tearDown resets the override, since both are static and
 * would otherwise carry into the next test.
 */
package com.facebook.ads.redexgen.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.facebook.ads.AudienceNetworkActivity;

import com.facebook.ads.internal.protocol.AdErrorType;
import com.facebook.ads.internal.protocol.AdPlacementType;
import com.facebook.ads.redexgen.X.LastAdResponseCache;

import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import standin.AdAnswer;
import standin.AdServerStandIn;
import standin.StandInServer;
import standin.MediaAnswer;
import standin.PingAnswer;

/**
 * A rewarded video loads through its controller: the stand-in answers the placement with a
 * rewarded ad, the controller starts the rewarded adapter (InterstitialAdAdapter, from
 * AdapterProvider) with the answer's ad data, the adapter fetches the ad's media from the
 * stand-in, the listener hears that it loaded and the ad's LOADED tracker is pinged with the load
 * time; once shown, the ad activity is started with the ad's content, plays the ad's video and,
 * when closed, tells the adapter's listener that the ad was dismissed. An adapter that never
 * answers is dropped at the load timeout and, with no other entry, the load ends in NO_FILL.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardedVideoAdapterTest {
    @Rule
    public final StandInServer standIn = new StandInServer(new AdAnswer().placement("rewarded-1", AdPlacementType.REWARDED_VIDEO), new PingAnswer(), new MediaAnswer());
    /**
     * Set only by the no-answer test, which keeps its adapter here so it can poll the adapter's
     * extras and destroyed flag.
     */
    private RewardedAdapter adapter;

    @Before
    public void setUp() throws Exception {
        LastAdResponseCache.A00.clear();
        LastAdResponseCache.A01.clear();
        LastAdResponseCache.A02.clear();
    }

    @After
    public void tearDown() {
        AdapterProvider.adapterOverride = null;
    }

    @Test
    public void rewardedPlacementLoads() {
        RewardedVideoAdapter controller = controller();
        Outcome outcome = new Outcome();
        controller.setListener(outcome);

        controller.load(null);
        waitFor(outcome);

        assertNull(outcome.error);
        assertTrue(outcome.loaded instanceof InterstitialAdAdapter);
        // The loaded ad must be the controller's current ad, the same object the listener got.
        assertSame(outcome.loaded, controller.currentAd);
        InterstitialAdAdapter ad = (InterstitialAdAdapter) outcome.loaded;
        assertTrue(ad.isDataLoaded());
        assertEquals("rewarded-1", ad.adConfigString);
        assertTrue(requested(MediaAnswer.PATH + "video.mp4"));
        // The icon is fetched beside the video and may still be on its way.
        StandInServer.waitFor(() -> requested(MediaAnswer.PATH + "icon.png"), 5000);
        // The LOADED ping goes out in the background, so awaitPing polls for it rather than
        // reading the requests once.
        AdServerStandIn.Recorded ping = awaitPing();
        assertEquals(PingAnswer.PATH + "loaded", ping.path);
        // The ping's query must carry the key returned by RewardedVideoAdapter.decodeString(0, 5,
        // 61).
        assertTrue(ping.queryParams().containsKey(RewardedVideoAdapter.decodeString(0, 5, 61)));
    }

    @Test
    public void loadedRewardedAdShowsInTheAdActivity() {
        RewardedVideoAdapter controller = controller();
        Outcome outcome = new Outcome();
        controller.setListener(outcome);
        controller.load(null);
        waitFor(outcome);
        InterstitialAdAdapter ad = (InterstitialAdAdapter) outcome.loaded;

        // Showing starts the ad activity through the application, where Robolectric records the
        // intent instead of launching it.
        controller.showAd();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AdActivityHelper.getActivityClass().getName(), started.getComponent().getClassName());
        // The extras are packed into a bundle inside the intent; the test's class loader lets the
        // serializable ad content be read back.
        Intent extras = AdActivityHelper.unpackBundleFromIntent(started, getClass().getClassLoader());
        assertEquals(ad.uniqueId, extras.getStringExtra(InterstitialAdAdapter.decodeString(112, 8, 119)));
        JsonAdContent content = (JsonAdContent) extras.getSerializableExtra(InterstitialAdAdapter.decodeString(43, 25, 42));
        assertEquals("ad-rewarded-1", content.A0T());
        assertTrue(content.A0L().A0D().A07().endsWith(MediaAnswer.PATH + "video.mp4"));

        // Every media source is given a 6000 ms duration with no preparation delay, so the shadow
        // player can prepare and play the ad's video.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(6000, 0));
        // The recorded intent is used to build and bring up the ad activity, as the system would
        // on start.
        ActivityController<AudienceNetworkActivity> activity = Robolectric.buildActivity(AudienceNetworkActivity.class, started).setup();
        // The window manager tells a shown activity's window that it is visible (the impression
        // waits for it); Robolectric's host does not, so the test does it in its place.
        ReflectionHelpers.callInstanceMethod(activity.get().getWindow().getDecorView().getViewRootImpl(), "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        // One second of main-looper time lets posted work run, including the impression and the
        // start of playback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The content view's first child is the ad page, and the page's first child is the
        // AdActivityHost whose media view is checked.
        ViewGroup page = (ViewGroup) ((ViewGroup) activity.get().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(PlayerState.PLAYING, AdActivityHost.getMediaView((AdActivityHost) page.getChildAt(0)).getState());
        RewardedLoadCallback adapterListener = (RewardedLoadCallback) ad.listener;
        assertTrue(adapterListener.shown);
        // Pausing, stopping and destroying the activity stands for the user closing it; idling
        // then runs whatever the close posted before dismissed is checked.
        activity.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(adapterListener.dismissed);
    }

    @Test
    public void adapterThatNeverAnswersEndsInNoFillAtTheTimeout() {
        this.adapter = new RewardedAdapter();
        // The override makes the controller start this adapter instead of the one it would
        // otherwise get from AdapterProvider.
        AdapterProvider.adapterOverride = this.adapter;
        RewardedVideoAdapter controller = controller();
        Outcome outcome = new Outcome();
        controller.setListener(outcome);

        controller.load(null);
        long end = System.currentTimeMillis() + 10000;
        // The adapter only stores its extras, so a non-null value shows the controller has called
        // load; idle fails the test after 10 seconds.
        while (this.adapter.extras == null) {
            idle(end);
        }
        // The ad config sits in the extras under the key from AdResponseParser.decodeString(0, 10,
        // 20); its timeout sets how far the clock is moved next.
        AdConfig2 config = (AdConfig2) this.adapter.extras.get(AdResponseParser.decodeString(0, 10, 20));
        // Moving the main looper's clock forward by exactly the timeout makes the timeout fire
        // without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(config.getTimeoutMs()));
        waitFor(outcome);

        assertNull(outcome.loaded);
        assertEquals(AdErrorType.NO_FILL, outcome.error.getAdError());
        // The dropped adapter must have been destroyed by the controller.
        assertTrue(this.adapter.destroyed);
    }

    private RewardedVideoAdapter controller() {
        // Each call builds a new controller for placement rewarded-1, full screen, with video
        // caching on, so tests share no controller state.
        Application app = RuntimeEnvironment.getApplication();
        AdViewParams params = new AdViewParams("rewarded-1", AdSizeType.FULLSCREEN, AdPlacementType.REWARDED_VIDEO, AdConfig4.REWARDED_VIDEO, 1);
        params.setCacheVideo(true);
        return new RewardedVideoAdapter(new AdContext(app, new AppContext2(app)), params);
    }

    private boolean requested(String path) {
        for (AdServerStandIn.Recorded request : this.standIn.server().requests()) {
            if (request.path.equals(path)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The ping of the ad's LOADED tracker, which the controller sends in the background.
     */
    private AdServerStandIn.Recorded awaitPing() {
        // Returns the first recorded request under the ping path; idle ends the wait with a
        // failure after 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            for (AdServerStandIn.Recorded request : this.standIn.server().requests()) {
                if (request.path.startsWith(PingAnswer.PATH)) {
                    return request;
                }
            }
            idle(end);
        }
    }

    private static void waitFor(Outcome outcome) {
        long end = System.currentTimeMillis() + 10000;
        while (outcome.loaded == null && outcome.error == null) {
            idle(end);
        }
    }

    /**
     * One poll step: runs queued main-looper work, fails if the deadline has passed, then sleeps
     * 10 ms so work on other threads can proceed.
     */
    private static void idle(long end) {
        shadowOf(Looper.getMainLooper()).idle();
        if (System.currentTimeMillis() > end) {
            fail("no outcome");
        }
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // An interrupt is turned into an AssertionError so the test stops instead of polling
            // on.
            throw new AssertionError(e);
        }
    }

    /**
     * A rewarded network adapter that never answers: it keeps what it was started with.
     */
    private static final class RewardedAdapter extends FullScreenAdAdapter {
        /**
         * Volatile because the test thread polls these while the controller may set them from
         * another thread.
         */
        volatile Map<String, Object> extras;
        volatile boolean destroyed;

        @Override
        public void load(AdContext adContext, AdAdapterListener listener, Map<String, Object> extras, boolean cacheVideo, String extraOptions, String extraData) {
            this.extras = extras;
        }

        @Override
        public boolean isDataLoaded() {
            // Reporting no data and refusing to show keeps this adapter from ever counting as
            // loaded or shown.
            return false;
        }

        @Override
        public boolean show() {
            return false;
        }

        @Override
        public int getCreativeType() {
            return -1;
        }

        @Override
        public String getPlacementId() {
            return "rewarded-1";
        }

        @Override
        public AdPlacementType getAdType() {
            return AdPlacementType.REWARDED_VIDEO;
        }

        @Override
        public void onDestroy() {
            this.destroyed = true;
        }
    }

    private static final class Outcome extends AdEventListenerBase {
        /**
         * Both fields are volatile since the test thread reads them in its polling loop; waitFor
         * stops as soon as either is set.
         */
        volatile AdAdapter loaded;
        volatile AdError2 error;

        @Override
        public void onAdLoaded(AdAdapter ad) {
            this.loaded = ad;
        }

        @Override
        public void onAdError(AdError2 error) {
            this.error = error;
        }
    }
}
