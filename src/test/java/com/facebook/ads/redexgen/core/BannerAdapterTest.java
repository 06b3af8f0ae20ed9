/*
 * Loads the banner-1 placement through a BannerAdapter against the server held by the
 * StandInServer rule, waits for the listener, then calls showAd and inspects the view handed to
 * attachView. The assertions check the listener's AdSession2, the HTML loaded into the web view
 * and that exactly one request reached the server.
 */
package com.facebook.ads.redexgen.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.webkit.WebView;

import com.facebook.ads.internal.protocol.AdPlacementType;
import com.facebook.ads.redexgen.X.LastAdResponseCache;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AdAnswer;
import standin.StandInServer;

/**
 * A banner placement loads through the banner controller: the answer's entry starts an
 * AdSession2, whose web view holds the ad's page, and the controller's listener hears loaded;
 * showing the banner hands that view to the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerAdapterTest {
    /**
     * The rule's AdAnswer knows only banner-1, answering it as a BANNER placement.
     */
    @Rule
    public final StandInServer standIn = new StandInServer(new AdAnswer().placement("banner-1", AdPlacementType.BANNER));

    @Before
    public void setUp() throws Exception {
        // Clears the per-process caches of earlier answers so this load reaches the server.
        LastAdResponseCache.A00.clear();
        LastAdResponseCache.A01.clear();
        LastAdResponseCache.A02.clear();
    }

    @Test
    public void bannerLoadsItsPageAndShowsItsView() {
        Application app = RuntimeEnvironment.getApplication();
        BannerAdapter controller = new BannerAdapter(new AdContext(app, new AppContext2(app)),
                new AdViewParams("banner-1", AdSizeType.FULLSCREEN, AdPlacementType.BANNER, AdConfig4.BANNER_SMALL, 1));
        Outcome outcome = new Outcome();
        controller.setListener(outcome);

        controller.load(null);
        // Waits up to 10 seconds for either callback; without that the asserts below see null.
        StandInServer.waitFor(() -> !(outcome.loaded == null && outcome.error == null), 10000);

        assertNull(outcome.error);
        assertTrue(outcome.loaded instanceof AdSession2);
        // showAd runs after the load has completed, and it is what hands the ad's view to
        // attachView.
        controller.showAd();
        // attachView is not called before showAd, so attached is read only after it.
        WebView view = (WebView) outcome.attached;
        assertTrue(shadowOf(view).getLastLoadDataWithBaseURL().data.contains("Banner of banner-1"));
        // Exactly one request shows that loading and showing the banner fetched nothing further
        // from the server.
        assertEquals(1, this.standIn.server().requests().size());
    }

    private static final class Outcome extends AdEventListenerBase {
        volatile AdAdapter loaded;
        volatile AdError2 error;
        /**
         * Not volatile, unlike the other two fields: the test reads it only after calling showAd
         * itself.
         */
        View attached;

        @Override
        public void onAdLoaded(AdAdapter ad) {
            this.loaded = ad;
        }

        @Override
        public void onAdError(AdError2 error) {
            this.error = error;
        }

        @Override
        public void attachView(View view) {
            this.attached = view;
        }
    }
}
