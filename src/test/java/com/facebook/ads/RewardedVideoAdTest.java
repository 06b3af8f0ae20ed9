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

import standin.AdAnswer;
import standin.AdServerStandIn;
import standin.StandInServer;
import standin.BeaconAnswer;
import standin.MediaAnswer;
import standin.PingAnswer;
import standin.StartUpAnswer;

/**
 * An app loads a rewarded video for its placement through RewardedVideoAd: the request names the
 * experience the app offers, the stand-in answers with a rewarded ad, and the app's listener
 * hears, on the main thread, that this ad loaded; show() then starts the ad activity, once, and
 * closing that activity tells the listener the video was closed.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardedVideoAdTest {
    @Rule
    public final StandInServer standIn = new StandInServer(new AdAnswer().placement("rewarded-1", AdPlacementType.REWARDED_VIDEO),
            new MediaAnswer(), new PingAnswer(), new BeaconAnswer(), new StartUpAnswer()).withEndpoint();

    @Before
    public void setUp() throws Exception {
        Yt.A00.clear();
        Yt.A01.clear();
        Yt.A02.clear();
    }

    @Test
    public void loadedRewardedVideoShowsInTheAdActivity() {
        Application app = RuntimeEnvironment.getApplication();
        RewardedVideoAd ad = new RewardedVideoAd(app, "rewarded-1");
        Heard heard = new Heard();
        ad.setAdListener(heard);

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

        // The user closes the ad activity: the app's listener hears that the video was closed.
        Robolectric.buildActivity(AudienceNetworkActivity.class, started).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(heard.closed);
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

    private static final class Heard implements RewardedVideoAdListener {
        volatile Ad loaded;
        volatile AdError error;
        volatile boolean onMainThread;
        volatile boolean closed;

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
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }

        @Override
        public void onRewardedVideoCompleted() {
        }

        @Override
        public void onRewardedVideoClosed() {
            this.closed = true;
        }
    }
}
