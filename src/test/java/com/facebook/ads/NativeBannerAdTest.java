package com.facebook.ads;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.ads.internal.protocol.AdPlacementType;
import com.facebook.ads.redexgen.X.Yt;
import com.facebook.ads.redexgen.core.UrlBuilder;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AdAnswer;
import standin.AdServerStandIn;
import standin.MediaAnswer;

/**
 * An app loads a native banner through NativeBannerAd and registers its views: the ad's icon,
 * fetched from the stand-in, appears in the app's icon view.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeBannerAdTest {
    private AdServerStandIn server;

    @Before
    public void setUp() throws Exception {
        this.server = AdServerStandIn.start();
        this.server.answer(new AdAnswer().placement("native-banner-1", AdPlacementType.NATIVE_BANNER)).answer(new MediaAnswer());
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
    public void registeringTheViewsShowsTheIcon() {
        Application app = RuntimeEnvironment.getApplication();
        final NativeBannerAd ad = new NativeBannerAd(app, "native-banner-1");
        final AdError[] error = new AdError[1];
        ad.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad loaded) {
            }

            @Override
            public void onError(Ad failed, AdError adError) {
                error[0] = adError;
            }

            @Override
            public void onAdLoaded(Ad loaded) {
            }

            @Override
            public void onAdClicked(Ad clicked) {
            }

            @Override
            public void onLoggingImpression(Ad shown) {
            }
        });
        ad.loadAd();
        waitFor(() -> ad.isAdLoaded() || error[0] != null);
        assertNull(error[0]);

        final ImageView iconView = new ImageView(app);
        ad.registerViewForInteraction(new FrameLayout(app), iconView);
        waitFor(() -> iconView.getDrawable() != null);
        assertNotNull(iconView.getDrawable());
    }

    private static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                shadowOf(Looper.getMainLooper()).idle();
                if (System.currentTimeMillis() > end) {
                    fail("no outcome");
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
