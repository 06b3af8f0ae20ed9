package com.facebook.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.ads.internal.protocol.AdErrorType;
import com.facebook.ads.internal.protocol.AdPlacementType;
import com.facebook.ads.redexgen.X.LastAdResponseCache;
import com.facebook.ads.redexgen.core.AdActivityHelper;
import com.facebook.ads.redexgen.core.UrlBuilder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.AdAnswer;
import standin.AdServerStandIn;
import standin.MediaAnswer;
import standin.StandInServer;

/**
 * An app loads a NativeAd and shows it in its own view in a shown activity: its listener hears,
 * once each and on the main thread, that the ad's media is downloaded, that it is loaded, that its
 * impression is logged while the view is on screen, and that a click on the view is the ad's
 * click, which opens the ad's link; the app's icon view shows the ad's icon.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
    @Rule
    public final StandInServer standIn = new StandInServer(new AdAnswer().placement("native-1", AdPlacementType.NATIVE), new MediaAnswer());

    @Before
    public void setUp() throws Exception {
        LastAdResponseCache.A00.clear();
        LastAdResponseCache.A01.clear();
        LastAdResponseCache.A02.clear();
    }

    @Test
    public void aShownAdHearsMediaImpressionAndClickAndTheLinkOpens() {
        NativeAd ad = new NativeAd(RuntimeEnvironment.getApplication(), "native-1");
        Heard heard = new Heard();
        ad.setAdListener(heard);
        ad.loadAd();
        StandInServer.waitFor(() -> heard.events.contains("loaded") || heard.events.contains("error"), 10000);

        assertEquals(Arrays.asList("media", "loaded"), heard.events);
        assertEquals("Body of native-1", ad.getAdBodyText());
        assertEquals("Install", ad.getAdCallToAction());
        assertEquals("Advertiser of native-1", ad.getAdvertiserName());
        assertEquals(1200, ad.getAdCoverImage().getWidth());

        ImageView icon = new ImageView(RuntimeEnvironment.getApplication());
        View view = show(shown -> {
            ((FrameLayout) shown).addView(icon);
            ad.registerViewForInteraction(shown, icon);
        });
        StandInServer.waitFor(() -> icon.getDrawable() != null, 10000);
        view.performClick();
        assertEquals(Arrays.asList("media", "loaded", "impression", "clicked"), heard.events);
        assertTrue(heard.onMainThread);
        assertOpened("/landing/native-1");
    }

    /**
     * A stand-in that serves no media (its images and video answer 404): the NativeAd's and the
     * manager's listeners hear the cache error, not that the ads are loaded.
     */
    @Test
    public void mediaThatIsNotThereEndsInTheListenersError() throws Exception {
        AdServerStandIn noMedia = AdServerStandIn.start().answer(new AdAnswer().placement("native-2", AdPlacementType.NATIVE).placement("native-3", AdPlacementType.NATIVE));
        UrlBuilder.cachedUrlPrefix.set(noMedia.baseUrl());
        try {
            NativeAd ad = new NativeAd(RuntimeEnvironment.getApplication(), "native-2");
            Heard heard = new Heard();
            ad.setAdListener(heard);
            ad.loadAd();
            StandInServer.waitFor(() -> !heard.events.isEmpty(), 10000);
            assertEquals(Arrays.asList("error"), heard.events);

            NativeAdsManager manager = new NativeAdsManager(RuntimeEnvironment.getApplication(), "native-3", 1);
            final List<String> managerHeard = new ArrayList<>();
            manager.setListener(new NativeAdsManager.Listener() {
                @Override
                public void onAdsLoaded() {
                    managerHeard.add("loaded");
                }

                @Override
                public void onAdError(AdError adError) {
                    managerHeard.add("error " + adError.getErrorCode());
                }
            });
            manager.loadAds();
            StandInServer.waitFor(() -> !managerHeard.isEmpty(), 10000);
            assertEquals(Arrays.asList("error " + AdErrorType.CACHE_FAILURE_ERROR.getErrorCode()), managerHeard);
        } finally {
            noMedia.stop();
        }
    }

    /**
     * The ad activity was started to show the link (as the in-app browser).
     */
    static void assertOpened(String link) {
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AudienceNetworkActivity.class.getName(), opened.getComponent().getClassName());
        Bundle extras = AdActivityHelper.unpackBundleFromIntent(opened, NativeAdTest.class.getClassLoader()).getExtras();
        boolean shown = false;
        for (String key : extras.keySet()) {
            shown |= String.valueOf(extras.get(key)).endsWith(link);
        }
        assertTrue(shown);
    }

    /**
     * Shows a view in a shown activity, has the ad register it, and leaves it on screen for some
     * seconds.
     */
    static View show(Consumer<View> register) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout view = new FrameLayout(activity);
        activity.setContentView(view);
        // The window manager tells a shown activity's window that it is visible; Robolectric's
        // host does not, so the test does it in its place.
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewRootImpl(), "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        register.accept(view);
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        return view;
    }

    /**
     * The app's listener: what it heard, in order, and whether all of it came on the main thread.
     */
    static final class Heard implements NativeAdListener {
        final List<String> events = new ArrayList<>();
        boolean onMainThread = true;

        private void heard(String event) {
            this.events.add(event);
            this.onMainThread &= Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onMediaDownloaded(Ad ad) {
            heard("media");
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            heard("error");
        }

        @Override
        public void onAdLoaded(Ad ad) {
            heard("loaded");
        }

        @Override
        public void onAdClicked(Ad ad) {
            heard("clicked");
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            heard("impression");
        }
    }
}
