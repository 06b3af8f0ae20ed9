package com.facebook.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.facebook.ads.internal.protocol.AdPlacementType;
import com.facebook.ads.redexgen.X.LastAdResponseCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AdAnswer;
import standin.AdServerStandIn;
import standin.StandInServer;
import standin.MediaAnswer;

/**
 * An app loads native ads through NativeAdsManager with their media cached: the stand-in answers
 * each ad request of the placement and serves the ads' images, the manager's listener hears the
 * ads are loaded only after both images of the ad were fetched into the media cache, and the app
 * takes as many distinct ads as it asked for; one of them shown hears its impression and click.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdsManagerTest {
    @Rule
    public final StandInServer standIn = new StandInServer(new AdAnswer().placement("native-1", AdPlacementType.NATIVE), new MediaAnswer());

    @Before
    public void setUp() throws Exception {
        LastAdResponseCache.A00.clear();
        LastAdResponseCache.A01.clear();
        LastAdResponseCache.A02.clear();
    }

    @Test
    public void adsLoadWithTheirMediaCached() {
        Application app = RuntimeEnvironment.getApplication();
        NativeAdsManager manager = new NativeAdsManager(app, "native-1", 3);
        final List<String> fetchedWhenLoaded = new ArrayList<>();
        final AdError[] error = new AdError[1];
        manager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                for (AdServerStandIn.Recorded request : NativeAdsManagerTest.this.standIn.server().requests()) {
                    fetchedWhenLoaded.add(request.path);
                }
            }

            @Override
            public void onAdError(AdError adError) {
                error[0] = adError;
            }
        });
        manager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
        StandInServer.waitFor(() -> !(!manager.isLoaded() && error[0] == null), 10000);
        assertNull(error[0]);
        assertTrue(fetchedWhenLoaded.contains("/media/icon.png"));
        assertTrue(fetchedWhenLoaded.contains("/media/cover.png"));
        assertEquals(3, manager.getUniqueNativeAdCount());
        Set<String> headlines = new HashSet<>();
        for (int i = 0; i < 3; i++) {
            NativeAd ad = manager.nextNativeAd();
            assertTrue(ad.isAdLoaded());
            headlines.add(ad.getAdHeadline());
        }
        assertEquals(new HashSet<>(Arrays.asList("Title of native-1", "Title of native-1 2", "Title of native-1 3")), headlines);

        // The app shows one of them: its own listener hears the impression and the click.
        NativeAd ad = manager.nextNativeAd();
        NativeAdTest.Heard heard = new NativeAdTest.Heard();
        ad.setAdListener(heard);
        NativeAdTest.show(shown -> ad.registerViewForInteraction(shown, null)).performClick();
        assertEquals(Arrays.asList("impression", "clicked"), heard.events);
        NativeAdTest.assertOpened("/landing/native-1");
    }
}
