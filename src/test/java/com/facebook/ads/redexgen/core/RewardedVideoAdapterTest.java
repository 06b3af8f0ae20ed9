package com.facebook.ads.redexgen.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.facebook.ads.internal.protocol.AdErrorType;
import com.facebook.ads.internal.protocol.AdPlacementType;
import com.facebook.ads.redexgen.X.Yt;

import java.time.Duration;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AdAnswer;
import standin.AdServerStandIn;
import standin.PingAnswer;

/**
 * A rewarded video loads through its controller: the stand-in answers the placement with a
 * rewarded ad, the controller starts the rewarded adapter with the answer's ad data, the listener
 * hears that it loaded and the ad's LOADED tracker is pinged with the load time; an adapter that never answers is dropped at the load timeout and,
 * with no other entry, the load ends in NO_FILL.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardedVideoAdapterTest {
    private AdServerStandIn server;
    private RewardedAdapter adapter;

    @Before
    public void setUp() throws Exception {
        this.server = AdServerStandIn.start();
        this.server.answer(new AdAnswer().placement("rewarded-1", AdPlacementType.REWARDED_VIDEO));
        this.server.answer(new PingAnswer());
        UrlBuilder.cachedUrlPrefix.set(this.server.baseUrl());
        AdAdapterBase.adapterFactory = type -> type == AdPlacementType.REWARDED_VIDEO ? this.adapter : null;
        Yt.A00.clear();
        Yt.A01.clear();
        Yt.A02.clear();
    }

    @After
    public void tearDown() {
        AdAdapterBase.adapterFactory = null;
        UrlBuilder.cachedUrlPrefix.set(null);
        this.server.stop();
    }

    @Test
    public void rewardedPlacementLoads() {
        this.adapter = new RewardedAdapter(true);
        RewardedVideoAdapter controller = controller();
        Outcome outcome = new Outcome();
        controller.setListener(outcome);

        controller.load(null);
        waitFor(outcome);

        assertNull(outcome.error);
        assertSame(this.adapter, outcome.loaded);
        assertSame(this.adapter, controller.currentAd);
        assertTrue(this.adapter.extras.get(AdResponseParser.decodeString(22, 4, 69)) instanceof JSONObject);
        assertTrue(this.adapter.cacheVideo);
        AdServerStandIn.Recorded ping = awaitPing();
        assertEquals(PingAnswer.PATH + "loaded", ping.path);
        assertTrue(ping.queryParams().containsKey(RewardedVideoAdapter.decodeString(0, 5, 61)));
    }

    @Test
    public void adapterThatNeverAnswersEndsInNoFillAtTheTimeout() {
        this.adapter = new RewardedAdapter(false);
        RewardedVideoAdapter controller = controller();
        Outcome outcome = new Outcome();
        controller.setListener(outcome);

        controller.load(null);
        long end = System.currentTimeMillis() + 10000;
        while (this.adapter.extras == null) {
            idle(end);
        }
        AdConfig2 config = (AdConfig2) this.adapter.extras.get(AdResponseParser.decodeString(0, 10, 20));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(config.getTimeoutMs()));
        waitFor(outcome);

        assertNull(outcome.loaded);
        assertEquals(AdErrorType.NO_FILL, outcome.error.getAdError());
        assertTrue(this.adapter.destroyed);
    }

    private RewardedVideoAdapter controller() {
        Application app = RuntimeEnvironment.getApplication();
        AdViewParams params = new AdViewParams("rewarded-1", AdSizeType.FULLSCREEN, AdPlacementType.REWARDED_VIDEO, AdConfig4.REWARDED_VIDEO, 1);
        params.setCacheVideo(true);
        return new RewardedVideoAdapter(new AdContext(app, new AppContext2(app)), params);
    }

    /**
     * The ping of the ad's LOADED tracker, which the controller sends in the background.
     */
    private AdServerStandIn.Recorded awaitPing() {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            for (AdServerStandIn.Recorded request : this.server.requests()) {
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

    private static void idle(long end) {
        shadowOf(Looper.getMainLooper()).idle();
        if (System.currentTimeMillis() > end) {
            fail("no outcome");
        }
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The rewarded network adapter as the controller drives it: it keeps what it was started
     * with and answers loaded at once, or never.
     */
    private static final class RewardedAdapter extends FullScreenAdAdapter {
        private final boolean answers;
        volatile Map<String, Object> extras;
        volatile boolean cacheVideo;
        volatile boolean destroyed;
        private boolean loaded;

        RewardedAdapter(boolean answers) {
            this.answers = answers;
        }

        @Override
        public void load(AdContext adContext, AdAdapterListener listener, Map<String, Object> extras, boolean cacheVideo, String extraOptions, String extraData) {
            this.extras = extras;
            this.cacheVideo = cacheVideo;
            if (this.answers) {
                this.loaded = true;
                listener.onAdLoaded(this);
            }
        }

        @Override
        public boolean isDataLoaded() {
            return this.loaded;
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
