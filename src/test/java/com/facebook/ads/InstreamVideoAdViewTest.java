package com.facebook.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.VideoView;

import com.facebook.ads.internal.protocol.AdErrorType;
import com.facebook.ads.internal.protocol.AdPlacementType;
import com.facebook.ads.redexgen.X.Yt;
import com.facebook.ads.redexgen.core.AdActivityHelper;
import com.facebook.ads.redexgen.core.BrowserLauncher;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import standin.AdAnswer;
import standin.StandInServer;
import standin.MediaAnswer;

/**
 * An app puts an InstreamVideoAdView into its activity and loads an instream video ad: the
 * stand-in answers the placement with a video, the ad's video view fills the app's view and the
 * listener hears the ad loaded; once shown on screen its impression is logged, a tap opens the
 * ad's link, and the video's end is told. Each callback comes once, on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class InstreamVideoAdViewTest {
    @Rule
    public final StandInServer standIn = new StandInServer(new AdAnswer().placement("instream-1", AdPlacementType.INSTREAM), new MediaAnswer());

    private Activity activity;
    private InstreamVideoAdView view;
    private final Heard heard = new Heard();

    @Before
    public void setUp() throws Exception {
        Yt.A00.clear();
        Yt.A01.clear();
        Yt.A02.clear();
        this.activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void loadedAdFillsTheViewWithItsVideo() {
        load("instream-1");
        assertNull(this.heard.error);
        assertSame(this.view, this.heard.loaded);
        assertTrue(this.view.isAdLoaded());
        assertTrue(this.view.getChildAt(0) instanceof VideoView);
        assertTrue(this.view.show());
        idle(1);
        assertEquals("loaded", this.heard.calls);
    }

    @Test
    public void shownAdLogsItsImpressionOnceOnScreen() {
        load("instream-1");
        assertTrue(this.view.show());
        // The window manager tells a shown activity's window that it is visible; Robolectric's
        // host does not, so the test does it in its place.
        ReflectionHelpers.callInstanceMethod(this.activity.getWindow().getDecorView().getViewRootImpl(), "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        idle(5);
        assertEquals("loaded impression", this.heard.calls);
    }

    @Test
    public void tapOnThePlayingAdOpensItsLink() {
        load("instream-1");
        assertTrue(this.view.show());
        this.view.getChildAt(0).performClick();
        idle(1);
        assertEquals("loaded clicked", this.heard.calls);
        // The library's browser (the ad activity) opens the link.
        Intent started = shadowOf(this.activity.getApplication()).getNextStartedActivity();
        assertEquals(AudienceNetworkActivity.class.getName(), started.getComponent().getClassName());
        Intent extras = AdActivityHelper.unpackBundleFromIntent(started, getClass().getClassLoader());
        assertEquals(this.standIn.server().baseUrl() + "/landing/instream-1", extras.getStringExtra(BrowserLauncher.decodeString(25, 10, 71)));
    }

    @Test
    public void videoEndTellsTheApp() {
        load("instream-1");
        assertTrue(this.view.show());
        VideoView video = (VideoView) this.view.getChildAt(0);
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        idle(1);
        assertEquals("loaded complete", this.heard.calls);
    }

    @Test
    public void unknownPlacementFailsAndNothingShows() {
        load("unknown");
        assertEquals(AdErrorType.ERROR_MESSAGE.getErrorCode(), this.heard.error.getErrorCode());
        assertFalse(this.view.isAdLoaded());
        assertFalse(this.view.show());
        assertEquals("error", this.heard.calls);
    }

    private void load(String placementId) {
        this.view = new InstreamVideoAdView(this.activity, placementId);
        this.activity.setContentView(this.view);
        this.view.setAdListener(this.heard);
        assertFalse(this.view.show());
        this.view.loadAd();
        StandInServer.waitFor(() -> !(this.heard.loaded == null && this.heard.error == null), 10000);
    }

    private static void idle(int seconds) {
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /**
     * Records each callback's name in order; fails a callback that comes off the main thread.
     */
    private static final class Heard implements InstreamVideoAdListener {
        Ad loaded;
        AdError error;
        String calls = "";

        private void heard(String call) {
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            this.calls = this.calls.isEmpty() ? call : this.calls + " " + call;
        }

        @Override
        public void onAdVideoComplete(Ad ad) {
            heard("complete");
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            this.error = adError;
            heard("error");
        }

        @Override
        public void onAdLoaded(Ad ad) {
            this.loaded = ad;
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
