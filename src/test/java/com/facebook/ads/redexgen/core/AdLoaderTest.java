/*
 * Each test loads a placement through a test-only Controller and reads the outcome from a
 * listener. setUp starts an AdServerStandIn whose AdAnswer knows only the placements a test
 * registers, points UrlBuilder at it and clears LastAdResponseCache. tearDown undoes both. The
 * error tests check the server's request count to show whether the failure came before a request
 * or from the server's answer.
 */
package com.facebook.ads.redexgen.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.facebook.ads.internal.api.BuildConfigApi;
import com.facebook.ads.internal.protocol.AdErrorType;
import com.facebook.ads.internal.protocol.AdPlacementType;
import com.facebook.ads.redexgen.X.LastAdResponseCache;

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
import standin.StandInServer;

/**
 * An ad object's controller loads through the SDK's one path: a request to the (stand-in) ad
 * server, the answer parsed into a waterfall, and the adapter of the answer's format started; a
 * bad placement, no network or a bid for another placement end in the listener's error.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {
    /**
     * Started anew for every test and stopped in tearDown.
     */
    private AdServerStandIn server;
    /**
     * Holds the placements the server knows; a test registers them before calling load.
     */
    private AdAnswer answer;
    private AdContext adContext;

    @Before
    public void setUp() throws Exception {
        this.server = AdServerStandIn.start();
        this.answer = new AdAnswer();
        this.server.answer(this.answer);
        // Routes requests to the local server's base URL; tearDown resets the prefix to null so
        // later tests do not reach a stopped server.
        UrlBuilder.cachedUrlPrefix.set(this.server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        this.adContext = new AdContext(app, new AppContext2(app));
        // The rate limit is per process; each test starts without earlier answers.
        LastAdResponseCache.A00.clear();
        LastAdResponseCache.A01.clear();
        LastAdResponseCache.A02.clear();
    }

    @After
    public void tearDown() {
        UrlBuilder.cachedUrlPrefix.set(null);
        this.server.stop();
    }

    @Test
    public void loadStartsTheAdapterOfThePlacementsFormat() {
        this.answer.placement("interstitial-1", AdPlacementType.INTERSTITIAL);

        Outcome outcome = load("interstitial-1", null);

        assertNull(outcome.error);
        assertEquals(AdPlacementType.INTERSTITIAL, outcome.loaded.getAdType());
        assertEquals(1, this.server.requests().size());
        // The placement id travels in the request form under AdRequest2.PLACEMENT_ID_KEY.
        assertEquals("interstitial-1", this.server.requests().get(0).form().get(AdRequest2.PLACEMENT_ID_KEY));
    }

    @Test
    public void unknownPlacementEndsInTheServersError() {
        Outcome outcome = load("no-such-placement", null);

        // No placement is registered, so the server's answer becomes an ERROR_MESSAGE error whose
        // text names the requested placement.
        assertEquals(AdErrorType.ERROR_MESSAGE, outcome.error.getAdError());
        assertTrue(outcome.error.getErrorMessage().contains("no-such-placement"));
    }

    @Test
    public void loadWithoutNetworkFailsBeforeAnyRequest() {
        // Grants the permission whose name NetworkTypeResolver yields, then clears the active
        // network, so the load finds no network and sends nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(NetworkTypeResolver.decodeString(0, 39, 104));
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        this.answer.placement("interstitial-1", AdPlacementType.INTERSTITIAL);

        Outcome outcome = load("interstitial-1", null);

        assertEquals(AdErrorType.NETWORK_ERROR, outcome.error.getAdError());
        assertEquals(0, this.server.requests().size());
    }

    @Test
    public void bidForAnotherPlacementIsRefusedBeforeAnyRequest() throws Exception {
        this.answer.placement("interstitial-1", AdPlacementType.INTERSTITIAL);
        JSONObject bid = new JSONObject();
        // Each field is keyed by a BidPayload.decodeString result; the bid names interstitial-2
        // while the load below is for interstitial-1, and the refusal comes with no request sent.
        bid.put(BidPayload.decodeString(61, 4, 68), BidPayloadType.A03.name());
        bid.put(BidPayload.decodeString(355, 6, 71), "1700000000000");
        bid.put(BidPayload.decodeString(328, 9, 122), "bid-request");
        bid.put(BidPayload.decodeString(309, 11, 109), BuildConfigApi.getVersionName(this.adContext));
        bid.put(BidPayload.decodeString(288, 21, 94), "interstitial-2");
        bid.put(BidPayload.decodeString(320, 8, 49), AdConfig4.INTERSTITIAL.getValue());

        Outcome outcome = load("interstitial-1", bid.toString());

        assertEquals(AdErrorType.BID_IMPRESSION_MISMATCH, outcome.error.getAdError());
        assertEquals(0, this.server.requests().size());
    }

    /**
     * Builds a fullscreen interstitial Controller and waits up to 10 seconds for a loaded ad or an
     * error; on timeout both fields stay null and the caller's asserts fail.
     */
    private Outcome load(String placementId, String bid) {
        Outcome outcome = new Outcome();
        Controller controller = new Controller(this.adContext,
                new AdViewParams(placementId, AdSizeType.FULLSCREEN, AdPlacementType.INTERSTITIAL, AdConfig4.INTERSTITIAL, 1));
        controller.setListener(outcome);
        controller.load(bid);
        // The fields read here are volatile because the callbacks that set them may run on another
        // thread.
        StandInServer.waitFor(() -> !(outcome.loaded == null && outcome.error == null), 10000);
        return outcome;
    }

    /**
     * A format's controller, as each ad format has one: it starts the adapter and, here, has
     * it load at once.
     */
    private static final class Controller extends AdAdapterBase {
        /**
         * Lets the base class run the request, parsing and error paths unchanged.
         */
        Controller(AdContext adContext, AdViewParams adViewParams) {
            super(adContext, adViewParams);
        }

        @Override
        public void showAd() {
            // None of these tests shows an ad.
            throw new UnsupportedOperationException();
        }

        /**
         * Ignores adapter, waterfall and extras and reports success at once, so a test observes
         * only whether loading reached this point; the loaded ad handed on is the base class's
         * currentAd.
         */
        @Override
        public void loadAd(AdAdapter adapter, AdWaterfall waterfall, TrackingConfig trackingConfig, Map<String, Object> extras) {
            notifyLoaded();
            this.listener.onAdLoaded(this.currentAd);
        }
    }

    /**
     * Keeps the first outcome of each kind; a later callback of the same kind overwrites it.
     */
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
