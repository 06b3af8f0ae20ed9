/*
 * A Robolectric test that builds the ad activity from a full-screen video intent and checks what
 * reaches two observers. One is an inline AdVideoView whose listener counts start and completion;
 * the other is a proxy AdConfig3 that records logged events and shown calls. The media player
 * shadow, an AdContext that hands out the proxy and the intent extras are set up first. Then the
 * main looper is advanced past the video's end and the records are checked.
 */
package com.facebook.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.facebook.ads.internal.util.activity.AdActivityIntent;
import com.facebook.ads.redexgen.core.ActivityViewType;
import com.facebook.ads.redexgen.core.AdActivityHelper;
import com.facebook.ads.redexgen.core.AdConfig3;
import com.facebook.ads.redexgen.core.AdContext;
import com.facebook.ads.redexgen.core.AdVideoView;
import com.facebook.ads.redexgen.core.AdVideoViewListener;
import com.facebook.ads.redexgen.core.AdViewReceiver;
import com.facebook.ads.redexgen.core.AppContext2;
import com.facebook.ads.redexgen.core.BrowserLauncher;
import com.facebook.ads.redexgen.core.VideoEventLogger;
import com.facebook.ads.redexgen.core.VideoLogEvent;
import com.facebook.ads.redexgen.core.VideoPlayerController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The ad activity plays an ad's video full screen: the player starts, reports progress and
 * reaches the end; the ad's inline video view hears the start and the end through its receiver,
 * and the playback logger sends the progress events, and once that the ad was shown on screen, under
 * the ad's token to the ad's event sink.
 */
@RunWith(RobolectricTestRunner.class)
public class FullScreenVideoTest {
    private static final String VIDEO_URL = "http://127.0.0.1/ad-video.mp4";

    @Test
    public void playedVideoIsForwardedAndLogged() {
        Application app = RuntimeEnvironment.getApplication();
        // The shadow player treats this URL as a 6000 ms video with no preparation delay, so
        // nothing is fetched over the network.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO_URL), new ShadowMediaPlayer.MediaInfo(6000, 0));
        final List<String> logged = new ArrayList<>();
        final List<String> shown = new ArrayList<>();
        // A dynamic proxy implements AdConfig3 without a class. logEvent is recorded as its first
        // argument, a slash and one parameter value, logAdShown as its first argument, and every
        // call returns null.
        final AdConfig3 sink = (AdConfig3) Proxy.newProxyInstance(AdConfig3.class.getClassLoader(), new Class<?>[]{AdConfig3.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("logEvent")) {
                        Map<?, ?> params = (Map<?, ?>) args[1];
                        logged.add(args[0] + "/" + params.get(VideoEventLogger.decodeString(34, 6, 65)));
                    } else if (method.getName().equals("logAdShown")) {
                        shown.add((String) args[0]);
                    }
                    return null;
                });
        // Overriding getSessionId means code that asks this context for its AdConfig3 gets the
        // recording proxy.
        AdContext adContext = new AdContext(app, new AppContext2(app)) {
            @Override
            public AdConfig3 getSessionId() {
                return sink;
            }
        };
        AdVideoView inlineView = new AdVideoView(adContext);
        Heard heard = new Heard();
        inlineView.setListener(heard);
        // Registering the receiver lets events from the activity reach the inline view, and
        // through it the Heard listener.
        new AdViewReceiver(inlineView, app).register();

        AdActivityIntent intent = AdActivityHelper.createAdActivityIntent(adContext);
        // The view type selects the full-screen video screen. The URL must match the one
        // registered with the shadow player, and "token-1" is the value later expected in both
        // records.
        intent.putExtra(BrowserLauncher.decodeString(0, 8, 20), ActivityViewType.FULL_SCREEN_VIDEO);
        intent.putExtra(VideoPlayerController.decodeString(8, 8, 119), VIDEO_URL);
        intent.putExtra(VideoPlayerController.decodeString(55, 8, 44), true);
        intent.putExtra(VideoPlayerController.decodeString(63, 11, 119), "token-1");
        // addBundleToIntent returns the plain Intent that carries these extras and that the
        // activity is built from.
        Intent started = AdActivityHelper.addBundleToIntent(intent);
        Robolectric.buildActivity(AudienceNetworkActivity.class, started).setup();

        // 7000 ms of simulated time is longer than the 6000 ms video, so playback runs to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7000));

        assertEquals(1, heard.adStarted);
        assertEquals(1, heard.adCompleted);
        String seek = "token-1/" + VideoLogEvent.SEEK.code;
        // Shown must be reported exactly once, while at least two events are logged, each of them
        // a seek event under token-1.
        assertEquals("[token-1]", shown.toString());
        assertTrue(logged.toString(), logged.size() >= 2);
        for (String event : logged) {
            assertEquals(seek, event);
        }
    }

    /**
     * Counts only start and completion; the other callbacks do nothing.
     */
    private static final class Heard implements AdVideoViewListener {
        int adStarted;
        int adCompleted;

        @Override
        public void notifyAdStart() {
        }

        @Override
        public void notifyUpdate() {
        }

        @Override
        public void notifyPlayback() {
        }

        @Override
        public void notifyShow() {
        }

        @Override
        public void notifyClick() {
        }

        @Override
        public void notifyAdStarted() {
            this.adStarted++;
        }

        @Override
        public void notifyAdCompleted() {
            this.adCompleted++;
        }

        @Override
        public void onPause() {
        }
    }
}
