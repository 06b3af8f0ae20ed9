package com.facebook.ads.redexgen.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.facebook.ads.internal.protocol.AdPlacementType;
import com.facebook.ads.redexgen.X.Yt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AdAnswer;
import standin.AdServerStandIn;

/**
 * A banner placement loads through the banner controller: the answer's entry starts an
 * AdSession2, whose web view holds the ad's page, and the controller's listener hears loaded;
 * showing the banner hands that view to the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerAdapterTest {
    private AdServerStandIn server;

    @Before
    public void setUp() throws Exception {
        this.server = AdServerStandIn.start();
        this.server.answer(new AdAnswer().placement("banner-1", AdPlacementType.BANNER));
        UrlBuilder.cachedUrlPrefix.set(this.server.baseUrl());
        Yt.A00.clear();
        Yt.A01.clear();
        Yt.A02.clear();
    }

    @After
    public void tearDown() {
        UrlBuilder.cachedUrlPrefix.set(null);
        this.server.stop();
    }

    @Test
    public void bannerLoadsItsPageAndShowsItsView() {
        Application app = RuntimeEnvironment.getApplication();
        BannerAdapter controller = new BannerAdapter(new AdContext(app, new AppContext2(app)),
                new AdViewParams("banner-1", AdSizeType.FULLSCREEN, AdPlacementType.BANNER, AdConfig4.BANNER_SMALL, 1));
        Outcome outcome = new Outcome();
        controller.setListener(outcome);

        controller.load(null);
        long end = System.currentTimeMillis() + 10000;
        while (outcome.loaded == null && outcome.error == null) {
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

        assertNull(outcome.error);
        assertTrue(outcome.loaded instanceof AdSession2);
        controller.showAd();
        WebView view = (WebView) outcome.attached;
        assertTrue(shadowOf(view).getLastLoadDataWithBaseURL().data.contains("Banner of banner-1"));
        assertEquals(1, this.server.requests().size());
    }

    private static final class Outcome extends AdEventListenerBase {
        volatile AdAdapter loaded;
        volatile AdError2 error;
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
