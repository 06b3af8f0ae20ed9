/*
 * Each test starts an AdServerStandIn that answers two placements and media requests, and points
 * UrlBuilder's cached prefix at it. It also empties LastAdResponseCache's three collections so
 * each test starts with them empty. The load helper builds an AdViewCore for a placement, loads it
 * with the given type, and waits up to 10 s for its listener to hear ready or an error. It then
 * returns the core's cachedAdData, whose fields each test compares with the values the server's
 * answer gives for that placement id.
 */
package com.facebook.ads.redexgen.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.facebook.ads.internal.protocol.AdPlacementType;
import com.facebook.ads.redexgen.X.LastAdResponseCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AdAnswer;
import standin.AdServerStandIn;
import standin.MediaAnswer;
import standin.StandInServer;

/**
 * A native ad and a native banner load through the native controller: the stand-in answers the
 * placement, the answer's entry starts a NativeAdData (a NativeBannerAdapter for the banner) with
 * the entry's ad data, and the app's listener hears the ad is ready with that data.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdDataTest {
    private AdServerStandIn server;

    @Before
    public void setUp() throws Exception {
        this.server = AdServerStandIn.start();
        // Both placement ids are answered with their own types; MediaAnswer serves the image URLs
        // the ads point to.
        this.server.answer(new AdAnswer()
                .placement("native-1", AdPlacementType.NATIVE)
                .placement("native-banner-1", AdPlacementType.NATIVE_BANNER));
        this.server.answer(new MediaAnswer());
        UrlBuilder.cachedUrlPrefix.set(this.server.baseUrl());
        LastAdResponseCache.A00.clear();
        LastAdResponseCache.A01.clear();
        LastAdResponseCache.A02.clear();
    }

    @After
    public void tearDown() {
        // The cached prefix is cleared so later tests do not send requests to this stopped server.
        UrlBuilder.cachedUrlPrefix.set(null);
        this.server.stop();
    }

    @Test
    public void nativePlacementLoadsTheAdsData() {
        NativeAdData ad = load("native-1", AdPlacementType.NATIVE);

        assertEquals(AdPlacementType.NATIVE, ad.getAdType());
        assertEquals("Title of native-1", ad.getAdTitle());
        // The body text is read through getAdField under a key taken from
        // NativeAdData.decodeString.
        assertEquals("Body of native-1", ad.getAdField(NativeAdData.decodeString(525, 15, 120)));
        assertEquals("token-native-1", ad.getAdUnitIdValue());
        // The icon URL must end with the media path, so the image points at the server's media
        // route.
        assertTrue(ad.getIconImage().getUrl().endsWith("/media/icon.png"));
        assertEquals(1200, ad.getCoverImage().getWidth());
    }

    @Test
    public void nativeBannerLoadsWithoutACoverImage() {
        NativeAdData ad = load("native-banner-1", AdPlacementType.NATIVE_BANNER);

        // Loading with the banner type yields the NativeBannerAdapter subclass, not a plain
        // NativeAdData.
        assertTrue(ad instanceof NativeBannerAdapter);
        assertEquals("Title of native-banner-1", ad.getAdTitle());
        // The banner's data must carry no cover image.
        assertNull(ad.getCoverImage());
    }

    private static NativeAdData load(String placementId, AdPlacementType type) {
        Application app = RuntimeEnvironment.getApplication();
        AdViewCore core = new AdViewCore(new AdContext(app, new AppContext2(app)), null, placementId, AdViewCore.getOptions());
        Listener listener = new Listener();
        core.setAdListener(listener);
        core.loadAd(type, null);
        // The condition equals ready || error != null, so the wait ends on either outcome; the
        // error check after it separates the two.
        StandInServer.waitFor(() -> !(!listener.ready && listener.error == null), 10000);
        assertNull(listener.error);
        // cachedAdData is read only after the listener reported ready.
        return core.cachedAdData;
    }

    private static final class Listener implements NativeAdCoreListener {
        /**
         * Both fields are volatile so the waiting test thread sees writes made by whichever thread
         * delivers the callbacks.
         */
        volatile boolean ready;
        volatile AdError2 error;

        @Override
        public void onAdReady() {
            this.ready = true;
        }

        @Override
        public void onMediaCached() {
        }

        @Override
        public void onError(AdError2 error) {
            this.error = error;
        }

        @Override
        public void onAdClicked() {
        }

        @Override
        public void onAdHidden() {
        }
    }
}
