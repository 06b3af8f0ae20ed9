package com.facebook.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.facebook.ads.internal.protocol.AdPlacementType;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.ViewGroup;

import com.facebook.ads.redexgen.X.AdDetailsRow;
import com.facebook.ads.redexgen.X.RewardServerPing;
import com.facebook.ads.redexgen.X.RewardedVideoLayout;
import com.facebook.ads.redexgen.X.RewardOverlayView;
import com.facebook.ads.redexgen.X.VideoCompleteHandler;
import com.facebook.ads.redexgen.X.VideoCloseHandler;
import com.facebook.ads.redexgen.X.LastAdResponseCache;
import com.facebook.ads.redexgen.X.AdToolbarBase;
import com.facebook.ads.redexgen.core.ActivityViewType;
import com.facebook.ads.redexgen.core.AdActivityHost;
import com.facebook.ads.redexgen.core.AdCopy;
import com.facebook.ads.redexgen.core.AdActivityHelper;
import com.facebook.ads.redexgen.core.BrowserLauncher;
import com.facebook.ads.redexgen.core.AdCloseEvent;
import com.facebook.ads.redexgen.core.AdCompleteEvent;
import com.facebook.ads.redexgen.core.AdContent;
import com.facebook.ads.redexgen.core.InterstitialAdAdapter;
import com.facebook.ads.redexgen.core.AdVideoView;
import com.facebook.ads.redexgen.core.AdViewReceiver;
import com.facebook.ads.redexgen.core.LocalBroadcaster;
import com.facebook.ads.redexgen.core.ProgressEventHandler;
import com.facebook.ads.redexgen.core.SeekCompletionTask;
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
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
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
 * the app's reward and the reward URL; the video on screen is the ad's impression, the end of its
 * locked seconds has the reward server (the stand-in) asked, whose answer the listener hears, its
 * end completes the reward, and closing the activity tells the listener the video was closed and
 * the activity destroyed.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardedVideoAdTest {
    @Rule
    public final StandInServer standIn = new StandInServer(new AdAnswer().placement("rewarded-1", AdPlacementType.REWARDED_VIDEO),
            new MediaAnswer(), new PingAnswer(), new BeaconAnswer(), new StartUpAnswer(), new RewardAnswer().refuse("user-9")).withEndpoint();

    @Before
    public void setUp() throws Exception {
        LastAdResponseCache.A00.clear();
        LastAdResponseCache.A01.clear();
        LastAdResponseCache.A02.clear();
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
        assertTrue(rewardUrl.toString(), rewardUrl.toString().startsWith(this.standIn.server().baseUrl() + "/"));
        assertEquals("user-7", rewardUrl.getQueryParameter(RewardServerPing.A02(72, 4, 6)));
        assertEquals("coins", rewardUrl.getQueryParameter(RewardServerPing.A02(136, 2, 20)));

        // The video plays on screen past its locked seconds, then to its end; then the user closes
        // the ad activity.
        ActivityController<AudienceNetworkActivity> activity = visible(Robolectric.buildActivity(AudienceNetworkActivity.class, started).setup());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        StandInServer.waitFor(() -> heard.shown.size() == 2, 10000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals("[impression, reward accepted, completed]", heard.shown.toString());
        activity.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[impression, reward accepted, completed, closed, destroyed]", heard.shown.toString());
        assertFalse(ad.show());
    }

    /**
     * The reward server refuses the reward of this user: the app's S2S listener hears so. The
     * activity re-created (as on a rotation) plays the video on but asks for the reward no more.
     */
    @Test
    public void refusedRewardReachesTheListener() {
        Heard heard = new Heard();
        ActivityController<AudienceNetworkActivity> activity = show(heard, new ShadowMediaPlayer.MediaInfo(6000, 0),
                new RewardData("user-9", "coins", 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        StandInServer.waitFor(() -> heard.shown.size() == 2, 10000);
        assertEquals("[impression, reward refused]", heard.shown.toString());

        Bundle saved = new Bundle();
        activity.saveInstanceState(saved);
        RewardedVideoLayout again = find(Robolectric.buildActivity(AudienceNetworkActivity.class, activity.getIntent()).setup(saved).get()
                .getWindow().getDecorView(), RewardedVideoLayout.class);
        // Its reward request, if made, would reach the stand-in at once.
        AdActivityHost.A06(again).A00 = Runnable::run;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertTrue(AdActivityHost.getMediaView(again).isPlaying());
        assertEquals(1, rewardRequests());
    }

    /**
     * The shown video counts the ad's 3 locked seconds down on the toolbar, its message on screen
     * beside the progress ring; back and close do nothing until then. Then close appears, and
     * closing the still-playing video tells the activity listener the close and finishes the
     * activity.
     */
    @Test
    public void countdownLocksCloseUntilItEnds() {
        Heard heard = new Heard();
        ActivityController<AudienceNetworkActivity> activity = show(heard, new ShadowMediaPlayer.MediaInfo(6000, 0));
        List<String> heardByActivityListener = listen(activity.get());
        AdToolbarBase toolbar = find(activity.get().getWindow().getDecorView(), AdToolbarBase.class);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertCountdownShows(toolbar, 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertCountdownShows(toolbar, 2);
        assertTrue(toolbar.A04.A00 > 30 && toolbar.A04.A00 < 80);
        assertEquals(View.VISIBLE, toolbar.A04.getVisibility());
        assertEquals(View.GONE, toolbar.A01.getVisibility());
        activity.get().onBackPressed();
        toolbar.A01.performClick();
        assertFalse(activity.get().isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertCountdownShows(toolbar, 1);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.VISIBLE, toolbar.A01.getVisibility());
        toolbar.A01.performClick();
        assertTrue(activity.get().isFinishing());
        activity.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[AdCloseEvent]", heardByActivityListener.toString());
        assertTrue(heard.shown.contains("closed"));
    }

    /**
     * A video played to its end tells the activity listener it completed, shows the close icon,
     * and back then closes the activity.
     */
    @Test
    public void completedVideoShowsClose() {
        ActivityController<AudienceNetworkActivity> activity = show(new Heard(), new ShadowMediaPlayer.MediaInfo(6000, 0));
        List<String> heardByActivityListener = listen(activity.get());
        AdToolbarBase toolbar = find(activity.get().getWindow().getDecorView(), AdToolbarBase.class);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7000));
        // CompletionEventHandler and VideoCompleteHandler both hand on the completion.
        assertEquals("[AdCompleteEvent, AdCompleteEvent]", heardByActivityListener.toString());
        assertEquals(View.VISIBLE, toolbar.A01.getVisibility());
        activity.get().onBackPressed();
        assertTrue(activity.get().isFinishing());
    }

    /**
     * A video that stops moving while it plays is reported to the activity listener once.
     */
    @Test
    public void stalledVideoIsReported() {
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(6000, 0);
        info.scheduleBufferUnderrunAtOffset(1000, 20000);
        ActivityController<AudienceNetworkActivity> activity = show(new Heard(), info);
        final List<String> stalls = new ArrayList<>();
        LocalBroadcaster.getInstance(activity.get()).register(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                stalls.add(intent.getAction());
            }
        }, new IntentFilter(SeekCompletionTask.decodeString(0, 22, 70) + AdViewReceiver.decodeString(158, 1, 52) + adId(activity.get())));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8000));
        assertEquals(1, stalls.size());
    }

    /**
     * The video, with the ad's call to action under it, ends on the end screen with the ad's icon,
     * headline and call to action; a click on it opens the ad's link and reaches the app as a
     * click, and a re-created activity shows the end screen again, closes at once and asks for the
     * reward no more.
     */
    @Test
    public void videoEndsOnTheEndCard() {
        Heard heard = new Heard();
        ActivityController<AudienceNetworkActivity> activity = show(heard, new ShadowMediaPlayer.MediaInfo(6000, 0),
                new RewardData("user-7", "coins", 25));
        assertEquals("Install", find(activity.get().getWindow().getDecorView(), AdDetailsRow.class).A01.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7000));
        StandInServer.waitFor(() -> heard.shown.contains("reward accepted"), 10000);
        assertEquals(0, heard.clicks);
        Button cta = endCardButton(activity.get());
        assertEquals("Install", cta.getText().toString());
        // The end screen took the video's place.
        assertNull(find(activity.get().getWindow().getDecorView(), AdVideoView.class));

        cta.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The link opens in the ad activity's landing page.
        Intent opened = AdActivityHelper.unpackBundleFromIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(),
                getClass().getClassLoader());
        assertEquals(ActivityViewType.BROWSER, opened.getSerializableExtra(BrowserLauncher.decodeString(0, 8, 20)));
        assertTrue(opened.getExtras().toString().contains("/landing/rewarded-1"));
        assertEquals(1, heard.clicks);

        Bundle saved = new Bundle();
        activity.saveInstanceState(saved);
        ActivityController<AudienceNetworkActivity> again = Robolectric.buildActivity(AudienceNetworkActivity.class, activity.getIntent())
                .setup(saved);
        assertEquals(cta.getText(), endCardButton(again.get()).getText());
        // Its video stays ended: close works at once.
        find(again.get().getWindow().getDecorView(), AdToolbarBase.class).A01.performClick();
        assertTrue(again.get().isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(1, rewardRequests());
        assertEquals(1, Collections.frequency(heard.shown, "reward accepted"));
    }

    /**
     * After the countdown, the first back press pauses the video under the reward overlay, which
     * names the reward; going on takes the overlay away and the video plays on.
     */
    @Test
    public void backShowsTheRewardOverlay() {
        ActivityController<AudienceNetworkActivity> activity = show(new Heard(), new ShadowMediaPlayer.MediaInfo(6000, 0),
                new RewardData("user-7", "coins", 25));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        AdVideoView video = find(activity.get().getWindow().getDecorView(), AdVideoView.class);

        activity.get().onBackPressed();
        RewardOverlayView overlay = find(activity.get().getWindow().getDecorView(), RewardOverlayView.class);
        assertNotNull(overlay);
        String message = find(overlay, TextView.class).getText().toString();
        assertTrue(message, message.contains("25") && message.contains("coins"));
        assertFalse(overlay.A02.getText().toString().contains(AdCopy.decodeString(0, 10, 84)));
        assertFalse(activity.get().isFinishing());
        assertFalse(video.isPlaying());

        overlay.A02.performClick();
        assertNull(find(activity.get().getWindow().getDecorView(), RewardOverlayView.class));
        assertTrue(video.isPlaying());
    }

    private static void assertCountdownShows(AdToolbarBase toolbar, int seconds) {
        String placeholder = ProgressEventHandler.decodeString(0, 6, 100);
        assertEquals(("Reward in " + placeholder + " s").replace(placeholder, String.valueOf(seconds)), toolbar.A03.getText().toString());
        assertTrue(toolbar.A03.isShown());
    }

    /**
     * The end screen's call to action: the button under the ad's icon and headline.
     */
    private static Button endCardButton(Activity activity) {
        TextView title = null;
        for (TextView view : findAll(activity.getWindow().getDecorView(), TextView.class)) {
            if (view.getText().toString().equals("Title of rewarded-1") && view.getParent() instanceof LinearLayout
                    && ((LinearLayout) view.getParent()).getOrientation() == LinearLayout.VERTICAL) {
                title = view;
            }
        }
        assertNotNull(title);
        // Its icon is the one the ad's load cached.
        assertNotNull(find((View) title.getParent(), ImageView.class).getDrawable());
        return find((View) title.getParent(), Button.class);
    }

    private static <T extends View> T find(View root, Class<T> type) {
        List<T> all = findAll(root, type);
        return all.isEmpty() ? null : all.get(0);
    }

    private static <T extends View> List<T> findAll(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(findAll(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    private ActivityController<AudienceNetworkActivity> show(Heard heard, ShadowMediaPlayer.MediaInfo video) {
        return show(heard, video, null);
    }

    private ActivityController<AudienceNetworkActivity> show(Heard heard, ShadowMediaPlayer.MediaInfo video, RewardData reward) {
        Application app = RuntimeEnvironment.getApplication();
        RewardedVideoAd ad = new RewardedVideoAd(app, "rewarded-1");
        ad.setAdListener(heard);
        ad.setRewardData(reward);
        ad.loadAd();
        StandInServer.waitFor(() -> heard.loaded != null, 10000);
        assertTrue(ad.show());
        ShadowMediaPlayer.setMediaInfoProvider(source -> video);
        return visible(Robolectric.buildActivity(AudienceNetworkActivity.class, shadowOf(app).getNextStartedActivity()).setup());
    }

    /**
     * The window manager tells a shown activity's window that it is visible; Robolectric's host
     * does not, so the test does it in its place.
     */
    private static ActivityController<AudienceNetworkActivity> visible(ActivityController<AudienceNetworkActivity> activity) {
        ReflectionHelpers.callInstanceMethod(activity.get().getWindow().getDecorView().getViewRootImpl(), "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        return activity;
    }

    private static String adId(Activity activity) {
        Intent intent = AdActivityHelper.unpackBundleFromIntent(activity.getIntent(), RewardedVideoAdTest.class.getClassLoader());
        return AdActivityHelper.findAdForIntent(intent).getIdentity().getId();
    }

    /**
     * The events the activity's page hands to its listener (the activity), which broadcasts them.
     */
    private static List<String> listen(Activity activity) {
        final List<String> events = new ArrayList<>();
        IntentFilter filter = new IntentFilter();
        String separator = AdViewReceiver.decodeString(158, 1, 52) + adId(activity);
        filter.addAction(VideoCompleteHandler.A00(0, 21, 11) + separator);
        filter.addAction(VideoCloseHandler.A00(0, 21, 91) + separator);
        LocalBroadcaster.getInstance(activity).register(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Object event = intent.getSerializableExtra(AdViewReceiver.decodeString(77, 5, 22));
                if (event instanceof AdCompleteEvent || event instanceof AdCloseEvent) {
                    events.add(event.getClass().getSimpleName());
                }
            }
        }, filter);
        return events;
    }

    /**
     * The reward requests the stand-in got.
     */
    private long rewardRequests() {
        String path = Uri.parse(RewardServerPing.A03(new RewardData("", "", 0), "", "")).getPath();
        return this.standIn.server().requests().stream().filter(request -> request.path.equals(path)).count();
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
        volatile int clicks;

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
            this.clicks++;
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
