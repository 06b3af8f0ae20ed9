package com.facebook.ads.redexgen.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.internal.protocol.AdPlacementType;
import com.facebook.ads.redexgen.X.LastAdResponseCache;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import standin.AdAnswer;
import standin.StandInServer;

/**
 * An app adds a banner AdView to its activity and loads it: the loaded ad is shown in the AdView,
 * the listener hears it loaded, and once its view is visible on screen its impression is logged
 * and the listener told, only once however long it stays there. A tap on a link in its page is its
 * click; a destroyed AdView is left empty.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerImpressionTest {
    @Rule
    public final StandInServer standIn = new StandInServer(new AdAnswer().placement("banner-1", AdPlacementType.BANNER));

    @Before
    public void setUp() throws Exception {
        LastAdResponseCache.A00.clear();
        LastAdResponseCache.A01.clear();
        LastAdResponseCache.A02.clear();
    }

    @Test
    public void bannerAddedToAnActivityLoadsAndLogsItsImpressionOnce() {
        Heard heard = new Heard();
        AdView adView = showBanner(heard);

        assertSame(adView, heard.loaded);
        assertEquals(1, adView.getChildCount());
        assertEquals(1, heard.impressions);
        assertEquals(1, count("ad_shown"));
    }

    /**
     * A tap on the link in the banner's page opens the link in the in-app browser, and the app
     * hears the click once, on the main thread.
     */
    @Test
    public void tapOnTheBannersLinkOpensItAndIsHeardAsAClick() {
        Heard heard = new Heard();
        AdView adView = showBanner(heard);
        WebView page = (WebView) adView.getChildAt(0);
        String link = shadowOf(page).getLastLoadDataWithBaseURL().data.replaceAll("(?s).*href=\"([^\"]+)\".*", "$1");

        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link);
        shadowOf(Looper.getMainLooper()).idle();

        Intent browser = AdActivityHelper.unpackBundleFromIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), getClass().getClassLoader());
        assertEquals(link, browser.getStringExtra(BrowserLauncher.decodeString(25, 10, 71)));
        assertEquals(1, heard.clicks);
        assertTrue(heard.clickOnMainThread);
    }

    /**
     * A destroyed banner leaves no ad view in its AdView.
     */
    @Test
    public void destroyedBannerHoldsNoAdView() {
        AdView adView = showBanner(new Heard());

        adView.destroy();

        assertEquals(0, adView.getChildCount());
    }

    /**
     * Adds a banner to a shown activity, loads it and lets its view stay on screen a while.
     */
    private static AdView showBanner(Heard heard) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdView adView = new AdView(activity, "banner-1", AdSize.BANNER_HEIGHT_50);
        activity.setContentView(adView);
        // The window manager tells a shown activity's window that it is visible; Robolectric's
        // host does not, so the test does it in its place.
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewRootImpl(), "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        adView.setAdListener(heard);

        adView.loadAd();
        long end = System.currentTimeMillis() + 10000;
        while (heard.loaded == null) {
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
        // Robolectric's WebView takes no frame in a layout pass; the banner's web view is given the
        // AdView's extent as a real layout would.
        View view = adView.getChildAt(0);
        view.setLeft(0);
        view.setTop(0);
        view.setRight(adView.getWidth());
        view.setBottom(adView.getHeight());
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        return adView;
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
        int impressions;
        int clicks;
        boolean clickOnMainThread;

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
            this.clicks++;
            this.clickOnMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            this.impressions++;
        }
    }
}
