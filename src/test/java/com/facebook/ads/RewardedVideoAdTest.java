package com.facebook.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.facebook.ads.internal.protocol.AdPlacementType;
import com.facebook.ads.redexgen.X.PZ;
import com.facebook.ads.redexgen.X.Yt;
import com.facebook.ads.redexgen.core.AdActivityHelper;
import com.facebook.ads.redexgen.core.AdContent;
import com.facebook.ads.redexgen.core.InterstitialAdAdapter;
import com.facebook.ads.redexgen.core.AdRequest2;
import com.facebook.ads.redexgen.core.RewardedVideoAdapter;
import com.facebook.ads.redexgen.core.UrlBuilder;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.AdAnswer;
import standin.AdServerStandIn;
import standin.StandInServer;
import standin.BeaconAnswer;
import standin.MediaAnswer;
import standin.PingAnswer;
import standin.RewardAnswer;
import standin.StartUpAnswer;

/**
 * An app loads a rewarded video for its placement through RewardedVideoAd: the request names the
 * experience the app offers, the stand-in answers with a rewarded ad, and the app's listener
 * hears, on the main thread, that this ad loaded; show() then starts the ad activity, once, with
 * the app's reward and the reward URL; the video on screen is the ad's impression, its end
 * completes the reward, and closing the activity tells the listener the video was closed and the
 * activity destroyed.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardedVideoAdTest {
    @Rule
    public final StandInServer standIn = new StandInServer(new AdAnswer().placement("rewarded-1", AdPlacementType.REWARDED_VIDEO),
            new MediaAnswer(), new PingAnswer(), new BeaconAnswer(), new StartUpAnswer(), new RewardAnswer()).withEndpoint();

    @Before
    public void setUp() throws Exception {
        Yt.A00.clear();
        Yt.A01.clear();
        Yt.A02.clear();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(6000, 0));
    }

    @Test
    public void loadedRewardedVideoShowsInTheAdActivity() {
        Application app = RuntimeEnvironment.getApplication();
        RewardedVideoAd ad = new RewardedVideoAd(app, "rewarded-1");
        Heard heard = new Heard();
        ad.setAdListener(heard);
        ad.setRewardData(new RewardData("user-7", "coins", 25));

        ad.loadAd(null, AdExperienceType.REWARDED, true);
        StandInServer.waitFor(() -> !(heard.loaded == null && heard.error == null), 10000);

        assertNull(heard.error);
        assertSame(ad, heard.loaded);
        assertTrue(heard.onMainThread);
        assertTrue(ad.isAdLoaded());
        assertFalse(ad.isAdInvalidated());
        assertEquals(AdExperienceType.REWARDED.getValue(), adRequest().get(RewardedVideoAdapter.EXPERIENCE_TYPE_KEY));

        assertTrue(ad.show());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AudienceNetworkActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(ad.isAdLoaded());
        Intent extras = AdActivityHelper.unpackBundleFromIntent(started, getClass().getClassLoader());
        assertEquals(25, ((AdContent) extras.getSerializableExtra(InterstitialAdAdapter.decodeString(43, 25, 42))).getRewardData().getQuantity());
        Uri rewardUrl = Uri.parse(extras.getStringExtra(InterstitialAdAdapter.decodeString(86, 15, 111)));
        assertEquals(this.standIn.server().baseUrl(), rewardUrl.getScheme() + "://" + rewardUrl.getAuthority());
        assertEquals("user-7", rewardUrl.getQueryParameter(PZ.A02(72, 4, 6)));
        assertEquals("coins", rewardUrl.getQueryParameter(PZ.A02(136, 2, 20)));

        // The video plays on screen to its end; then the user closes the ad activity.
        ActivityController<AudienceNetworkActivity> activity = Robolectric.buildActivity(AudienceNetworkActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7000));
        assertEquals("[impression, completed]", heard.shown.toString());
        activity.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[impression, completed, closed, destroyed]", heard.shown.toString());
        assertFalse(ad.show());
    }

    private java.util.Map<String, String> adRequest() {
        for (AdServerStandIn.Recorded request : this.standIn.server().requests()) {
            // Other requests may carry the placement too; the ad request is the one sent to the API URL.
            if (request.form().containsKey(AdRequest2.PLACEMENT_ID_KEY)
                    && java.net.URI.create(UrlBuilder.getApiUrl()).getPath().equals(request.path)) {
                return request.form();
            }
        }
        throw new AssertionError("no ad request");
    }

    private static final class Heard implements S2SRewardedVideoAdExtendedListener {
        volatile Ad loaded;
        volatile AdError error;
        volatile boolean onMainThread;
        /**
         * What the app hears of the shown ad, in order.
         */
        final List<String> shown = new ArrayList<>();

        @Override
        public void onAdLoaded(Ad ad) {
            this.loaded = ad;
            this.onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            this.error = adError;
        }

        @Override
        public void onAdClicked(Ad ad) {
            this.shown.add("clicked");
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            this.shown.add("impression");
        }

        @Override
        public void onRewardedVideoCompleted() {
            this.shown.add("completed");
        }

        @Override
        public void onRewardedVideoClosed() {
            this.shown.add("closed");
        }

        @Override
        public void onRewardedVideoActivityDestroyed() {
            this.shown.add("destroyed");
        }

        @Override
        public void onRewardServerSuccess() {
            this.shown.add("reward accepted");
        }

        @Override
        public void onRewardServerFailed() {
            this.shown.add("reward refused");
        }
    }
}
