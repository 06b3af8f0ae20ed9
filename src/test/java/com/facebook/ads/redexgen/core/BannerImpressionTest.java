package com.facebook.ads.redexgen.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.internal.protocol.AdPlacementType;
import com.facebook.ads.redexgen.X.Yt;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import standin.AdAnswer;
import standin.AdServerStandIn;

/**
 * A banner shown in an activity's container is watched by an ImpressionTracker through its
 * presenter and controller: once its view is visible on screen its impression is logged, and only
 * once however long it stays there.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerImpressionTest {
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
    public void visibleBannerLogsItsImpressionOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // The window manager tells a shown activity's window that it is visible; Robolectric's
        // host does not, so the test does it in its place.
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewRootImpl(), "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        AdPlacement placement = new AdPlacement(new AdContext(activity, new AppContext2(activity.getApplication())), container,
                new AdViewParams("banner-1", AdSizeType.FULLSCREEN, AdPlacementType.BANNER, AdConfig4.BANNER_SMALL, 1));
        Heard heard = new Heard();
        placement.setAdListener(heard);

        placement.loadAd();
        long end = System.currentTimeMillis() + 10000;
        while (placement.isAdInvalidated()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("no ad loaded");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        placement.show();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric's WebView takes no frame in a layout pass; the banner's web view is given the
        // container's extent as a real layout would.
        View view = container.getChildAt(0);
        view.setLeft(0);
        view.setTop(0);
        view.setRight(container.getWidth());
        view.setBottom(container.getHeight());
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }

        assertSame(placement, heard.loaded);
        assertEquals(1, container.getChildCount());
        assertEquals(1, count("ad_shown"));
        assertEquals(1, count("ad_visible"));
    }

    private static int count(String event) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AdEventLogger3.class.getSimpleName())) {
            if (item.msg.contains(event)) {
                n++;
            }
        }
        return n;
    }

    private static final class Heard implements AdListener {
        Ad loaded;

        @Override
        public void onError(Ad ad, AdError adError) {
            fail(adError.getErrorMessage());
        }

        @Override
        public void onAdLoaded(Ad ad) {
            this.loaded = ad;
        }

        @Override
        public void onAdClicked(Ad ad) {
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }
    }
}
