package com.facebook.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.facebook.ads.internal.protocol.AdPlacementType;
import com.facebook.ads.redexgen.X.LastAdResponseCache;
import com.facebook.ads.redexgen.core.ActivityViewType;
import com.facebook.ads.redexgen.core.AdActivityHelper;
import com.facebook.ads.redexgen.core.BrowserLauncher;
import com.facebook.ads.redexgen.core.InterstitialAdImpl;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import standin.AdAnswer;
import standin.StandInServer;
import standin.BeaconAnswer;
import standin.StartUpAnswer;

/**
 * An app loads an interstitial for its placement: the stand-in answers with an interstitial, the
 * controller starts its adapter with the answer's ad data, and the app's listener hears, on the
 * main thread, that this ad loaded; the ad then counts as loaded and valid.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {
    @Rule
    public final StandInServer standIn = new StandInServer(new AdAnswer().placement("interstitial-1", AdPlacementType.INTERSTITIAL),
            new BeaconAnswer(), new StartUpAnswer()).withEndpoint();

    @Before
    public void setUp() throws Exception {
        LastAdResponseCache.A00.clear();
        LastAdResponseCache.A01.clear();
        LastAdResponseCache.A02.clear();
    }

    @Test
    public void loadTellsTheListenerTheAdLoaded() {
        InterstitialAd ad = new InterstitialAd(RuntimeEnvironment.getApplication(), "interstitial-1");
        Heard heard = new Heard();
        ad.setAdListener(heard);

        load(ad, heard);

        assertNull(heard.error);
        assertSame(ad, heard.loaded);
        assertEquals(1, heard.loads);
        assertTrue(heard.onMainThread);
        assertTrue(ad.isAdLoaded());
        assertFalse(ad.isAdInvalidated());
    }

    /**
     * Showing the loaded ad starts the ad activity, which finds the ad by the intent it was
     * started with and stays on screen; the app hears the ad was displayed.
     */
    @Test
    public void showStartsTheAdActivity() {
        Application app = RuntimeEnvironment.getApplication();
        InterstitialAd ad = new InterstitialAd(app, "interstitial-1");
        Heard heard = new Heard();
        ad.setAdListener(heard);
        load(ad, heard);

        assertTrue(ad.show());
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AudienceNetworkActivity.class.getName(), started.getComponent().getClassName());
        assertSame(ad, heard.displayed);
        AudienceNetworkActivity activity = Robolectric.buildActivity(AudienceNetworkActivity.class, started).setup().get();
        assertFalse(activity.isFinishing());
    }

    /**
     * The shown page tells the app, in order and once each: its impression once it is on screen, a
     * click on its link (the link opens in the in-app browser), and, when the activity closes, that
     * the ad was dismissed and its activity destroyed.
     */
    @Test
    public void shownAdReportsImpressionClickAndDismissal() {
        Application app = RuntimeEnvironment.getApplication();
        InterstitialAd ad = new InterstitialAd(app, "interstitial-1");
        Heard heard = new Heard();
        ad.setAdListener(heard);
        load(ad, heard);
        ad.show();
        ActivityController<AudienceNetworkActivity> shown = Robolectric.buildActivity(AudienceNetworkActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        WebView page = onScreen(shown.get());
        // Turned twice, the device shows the page again without a second impression.
        for (int i = 0; i < 2; i++) {
            shown.recreate();
            page = onScreen(shown.get());
        }

        String link = tapLink(page);
        shadowOf(Looper.getMainLooper()).idle();
        Intent browser = AdActivityHelper.unpackBundleFromIntent(shadowOf(app).getNextStartedActivity(), app.getClassLoader());
        shown.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(link, browser.getStringExtra(BrowserLauncher.decodeString(25, 10, 71)));
        assertEquals(ActivityViewType.BROWSER, browser.getSerializableExtra(BrowserLauncher.decodeString(0, 8, 20)));
        assertEquals(Arrays.asList("loaded", "displayed", "impression", "clicked", "dismissed", "destroyed"), heard.events);
        assertTrue(heard.onMainThread);
    }

    /**
     * An ad the app destroyed while its activity is open tells the app nothing more.
     */
    @Test
    public void destroyedAdReportsNothingMore() {
        Application app = RuntimeEnvironment.getApplication();
        InterstitialAd ad = new InterstitialAd(app, "interstitial-1");
        Heard heard = new Heard();
        ad.setAdListener(heard);
        load(ad, heard);
        ad.show();
        ActivityController<AudienceNetworkActivity> shown = Robolectric.buildActivity(AudienceNetworkActivity.class, shadowOf(app).getNextStartedActivity()).setup();

        ad.destroy();
        WebView page = onScreen(shown.get());
        tapLink(page);
        shown.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("loaded", "displayed"), heard.events);
    }

    /**
     * Puts the activity's page on screen as a device would (Robolectric's host tells the window
     * nothing and gives a WebView no frame) and lets its impression tracker poll.
     */
    private static WebView onScreen(AudienceNetworkActivity activity) {
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewRootImpl(), "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        ViewGroup content = activity.findViewById(android.R.id.content);
        WebView page = (WebView) content.getChildAt(0);
        page.setRight(content.getWidth());
        page.setBottom(content.getHeight());
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        return page;
    }

    /**
     * Taps the link in the page, as the user would; returns the link.
     */
    private static String tapLink(WebView page) {
        String link = shadowOf(page).getLastLoadDataWithBaseURL().data.replaceAll("(?s).*href=\"([^\"]+)\".*", "$1");
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link);
        return link;
    }

    private static void load(InterstitialAd ad, Heard heard) {
        ad.loadAd();
        StandInServer.waitFor(() -> !(heard.loaded == null && heard.error == null), 10000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static final class Heard implements InterstitialAdExtendedListener {
        volatile Ad loaded;
        volatile Ad displayed;
        volatile AdError error;
        volatile int loads;
        volatile boolean onMainThread = true;
        final List<String> events = new CopyOnWriteArrayList<>();

        private void heard(String event) {
            this.events.add(event);
            this.onMainThread &= Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onAdLoaded(Ad ad) {
            this.loaded = ad;
            this.loads++;
            heard("loaded");
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            this.error = adError;
        }

        @Override
        public void onAdClicked(Ad ad) {
            heard("clicked");
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            heard("impression");
        }

        @Override
        public void onInterstitialDisplayed(Ad ad) {
            this.displayed = ad;
            heard("displayed");
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            heard("dismissed");
        }

        @Override
        public void onInterstitialActivityDestroyed() {
            heard("destroyed");
        }
    }
}
