/*
 * Loads a native ad from the rule's local server, turning the main looper and sleeping until it
 * reports loaded. It then hands the ad to a renderer that is the activity's content, and checks
 * the state of the renderer's first child, which is the video view, after setup, play and pause.
 */
package com.facebook.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.facebook.ads.internal.protocol.AdPlacementType;
import com.facebook.ads.redexgen.core.AdVideoView;
import com.facebook.ads.redexgen.core.PlayerState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.AdAnswer;
import standin.StandInServer;
import standin.MediaAnswer;

/**
 * An app renders a loaded native ad's video in a MediaViewVideoRenderer: the renderer opens the
 * video the stand-in's ad names, and the app's play and pause reach the video view.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaViewVideoRendererTest {
    @Rule
    public final StandInServer standIn = new StandInServer(new AdAnswer().placement("native-video", AdPlacementType.NATIVE), new MediaAnswer());

    @Test
    public void rendererPlaysAndPausesTheAdsVideo() {
        // ShadowMediaPlayer only prepares data sources it has media info for, so the exact URL the
        // ad names is registered first, with a 6000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(this.standIn.server().baseUrl() + MediaAnswer.PATH + "video.mp4"),
                new ShadowMediaPlayer.MediaInfo(6000, 0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NativeAd ad = new NativeAd(activity, "native-video");
        ad.loadAd();
        // The load finishes through callbacks posted to the main looper, so each pass idles that
        // looper, then sleeps 10 ms to let the server thread answer; after 10 seconds the test
        // fails.
        long end = System.currentTimeMillis() + 10000;
        while (!ad.isAdLoaded()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("ad not loaded");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        MediaViewVideoRenderer renderer = new MediaViewVideoRenderer(activity, false);
        activity.setContentView(renderer);
        renderer.setNativeAd(ad);
        // Idling runs the work setNativeAd posted, which must have reached PREPARED before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
        AdVideoView videoView = (AdVideoView) renderer.getChildAt(0);
        assertEquals(PlayerState.PREPARED, videoView.getState());

        // Play and pause are checked right away, with no idle in between, so both take effect on
        // the call itself.
        renderer.play();
        assertTrue(videoView.isPlaying());
        renderer.pause();
        assertEquals(PlayerState.PAUSED, videoView.getState());
    }
}
