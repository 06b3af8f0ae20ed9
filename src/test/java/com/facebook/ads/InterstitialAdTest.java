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

import com.facebook.ads.internal.protocol.AdPlacementType;
import com.facebook.ads.redexgen.X.Yt;
import com.facebook.ads.redexgen.core.InterstitialAdImpl;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        Yt.A00.clear();
        Yt.A01.clear();
        Yt.A02.clear();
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

    private static void load(InterstitialAd ad, Heard heard) {
        ad.loadAd();
        StandInServer.waitFor(() -> !(heard.loaded == null && heard.error == null), 10000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static final class Heard implements InterstitialAdListener {
        volatile Ad loaded;
        volatile Ad displayed;
        volatile AdError error;
        volatile int loads;
        volatile boolean onMainThread;

        @Override
        public void onAdLoaded(Ad ad) {
            this.loaded = ad;
            this.loads++;
            this.onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            this.error = adError;
        }

        @Override
        public void onAdClicked(Ad ad) {
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }

        @Override
        public void onInterstitialDisplayed(Ad ad) {
            this.displayed = ad;
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
        }
    }
}
