package com.facebook.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.facebook.ads.internal.util.process.ProcessUtils;
import com.facebook.ads.redexgen.X.ProcessSettingsStore;
import com.facebook.ads.redexgen.X.EventLoggingSettings;
import com.facebook.ads.redexgen.core.AdRequest2;
import com.facebook.ads.redexgen.core.AnalyticsLogger2;
import com.facebook.ads.redexgen.core.AppContext2;
import com.facebook.ads.redexgen.core.BidderTokenHelper;
import com.facebook.ads.redexgen.core.SharedPrefsSyncTask;
import com.facebook.ads.redexgen.core.UrlBuilder;
import com.facebook.ads.redexgen.core.ViewUtils;

import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AdServerStandIn;
import standin.StandInServer;
import standin.BeaconAnswer;
import standin.StartUpAnswer;

/**
 * An app starts the library through the public class: its listener is told success on the main
 * thread, the stand-in server gets the start-up posts (bidder token with the app's placements,
 * the start-up request, last run's usage counters) and the library keeps what it answered; a
 * second start is told at once.
 */
@RunWith(RobolectricTestRunner.class)
public class AudienceNetworkAdsTest {
    @Rule
    public final StandInServer standIn = new StandInServer(new BeaconAnswer().placement("placement-1", 19), new StartUpAnswer()).withEndpoint();

    @Test
    public void startTellsListenerOnMainThreadAndPostsStartUpRequests() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Left by an earlier run: server settings that sample usage counters for everyone, and two
        // counters not sent yet.
        ViewUtils.A0J(app).update(new JSONObject().put(EventLoggingSettings.A0K(99, 45, 67), 1).toString());
        app.getSharedPreferences(ProcessUtils.getProcessSpecificName(SharedPrefsSyncTask.decode(0, 31, 108), app), 0)
                .edit().putInt("counter-a", 2).putInt("counter-b", 1).commit();

        final List<AudienceNetworkAds.InitResult> results = new CopyOnWriteArrayList<>();
        final List<Boolean> onMainThread = new CopyOnWriteArrayList<>();
        AudienceNetworkAds.InitListener listener = new AudienceNetworkAds.InitListener() {
            @Override
            public void onInitialized(AudienceNetworkAds.InitResult result) {
                results.add(result);
                onMainThread.add(Looper.myLooper() == Looper.getMainLooper());
            }
        };
        // An app that bids asks for its token through the public call, the same on a second call.
        String bidderToken = BidderTokenProvider.getBidderToken(app);
        assertEquals(bidderToken, BidderTokenProvider.getBidderToken(app));
        AudienceNetworkAds.buildInitSettings(app)
                .withPlacementIds(Collections.singletonList("placement-1"))
                .withInitListener(listener)
                .initialize();

        awaitOnMainThread(() -> !results.isEmpty());
        assertEquals(1, results.size());
        assertTrue(results.get(0).isSuccess());
        assertTrue(onMainThread.get(0));
        assertTrue(AudienceNetworkAds.isInitialized(app));

        // The bidder token went with the app's placement, and the type the server answered is kept.
        AppContext2 appContext = new AppContext2(app);
        String payloadKey = BidderTokenHelper.decodeString(36, 7, 68);
        AdServerStandIn.Recorded beacon = find(UrlBuilder.getBeaconUrl(appContext), payloadKey);
        JSONObject token = new JSONObject(beacon.form().get(payloadKey)).getJSONObject(BidderTokenHelper.decodeString(0, 7, 34));
        assertEquals(new JSONArray().put("placement-1").toString(),
                token.getJSONArray(BidderTokenHelper.decodeString(118, 13, 17)).toString());
        assertEquals(1, BidderTokenHelper.getPlacementType("placement-1").intValue());
        // The beacon posted the token the app was given.
        assertEquals(bidderToken, token.getString(BidderTokenHelper.decodeString(24, 12, 49)));
        // The start-up request and the counters upload come from background threads; the settings
        // the start-up answer carried end up in the settings store.
        awaitOnMainThread(() -> find(UrlBuilder.getBeaconUrl(appContext), AdRequest2.PLACEMENT_ID_KEY) != null
                && find(appContext.getEndpoints().getLoggingUrl(), AnalyticsLogger2.decode(71, 7, 7)) != null);
        String settingsToken = StartUpAnswer.settingsToken(find(UrlBuilder.getBeaconUrl(appContext), AdRequest2.PLACEMENT_ID_KEY));
        awaitOnMainThread(() -> settingsToken.equals(new ProcessSettingsStore().A03(appContext)));
        assertTrue(find(appContext.getEndpoints().getLoggingUrl(), AnalyticsLogger2.decode(71, 7, 7)).body.contains("counter-a"));

        // A second start is told at once, without a second start-up.
        AudienceNetworkAds.buildInitSettings(app).withInitListener(listener).initialize();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, results.size());
        assertTrue(results.get(1).isSuccess());
        assertEquals(1, count(UrlBuilder.getBeaconUrl(appContext), payloadKey));
    }

    /**
     * The first request the stand-in got at this URL's path with this form key, or null.
     */
    private AdServerStandIn.Recorded find(String url, String formKey) throws Exception {
        for (AdServerStandIn.Recorded request : this.standIn.server().requests()) {
            if (request.path.equals(new URI(url).getPath()) && request.form().containsKey(formKey)) {
                return request;
            }
        }
        return null;
    }

    private int count(String url, String formKey) throws Exception {
        int count = 0;
        for (AdServerStandIn.Recorded request : this.standIn.server().requests()) {
            if (request.path.equals(new URI(url).getPath()) && request.form().containsKey(formKey)) {
                count++;
            }
        }
        return count;
    }

    private static void awaitOnMainThread(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
