/*
 * Makes a HorizontalListView the activity's content and marks the window visible. It builds three
 * AdSlots from JSON media entries: an image for each slot, plus a video for the third, whose
 * length is registered with ShadowMediaPlayer. It creates one NativeAdRenderer per slot, all
 * sharing one SparseBooleanArray, binds each one and adds its view to the row. It checks the
 * margins and the video flag, waits until every renderer's tracker has started, and advances the
 * looper one second. It then compares the sorted impression log with each slot's token and params,
 * and finally rebinds the first slot and expects the same tracker and no new impression.
 */
package com.facebook.ads.redexgen.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.util.SparseBooleanArray;
import android.view.ViewGroup;

import com.facebook.ads.redexgen.X.AdAssetLoader;
import com.facebook.ads.redexgen.X.CarouselCardView;
import com.facebook.ads.redexgen.X.FullScreenAdMedia;
import com.facebook.ads.redexgen.X.HorizontalListView;
import com.facebook.ads.redexgen.X.aN;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import standin.MediaAnswer;
import standin.StandInServer;

/**
 * A row of three carousel cards bound through NativeAdRenderer on screen: the first card gets the
 * side margin on its left, the last (a video) on its right and plays its video; each card on
 * screen logs its slot's impression once, also when its row is bound again.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdRendererTest {
    /**
     * The rule's server serves the card images and the video under MediaAnswer.PATH.
     */
    @Rule
    public final StandInServer standIn = new StandInServer(new MediaAnswer());

    @Test
    public void aRowOfThreeCardsGetsItsMarginsPlaysItsVideoAndLogsEachImpressionOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HorizontalListView row = new HorizontalListView(activity);
        activity.setContentView(row);
        // Robolectric's host does not tell the shown window that it is visible; the test does.
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewRootImpl(), "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        AdContext adContext = new AdContext(app, new AppContext2(app));
        List<String> impressions = new ArrayList<>();
        // Each logImpression call is recorded as its first two arguments joined by a space, the
        // same form as the expected entries built in the loop.
        AdConfig3 sink = (AdConfig3) Proxy.newProxyInstance(AdConfig3.class.getClassLoader(), new Class<?>[]{AdConfig3.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("logImpression")) {
                        impressions.add(args[0] + " " + args[1]);
                    }
                    return null;
                });
        String media = this.standIn.server().baseUrl() + MediaAnswer.PATH;
        // MediaInfo(6000, 0) gives the video a 6000 ms duration and no preparation delay, so the
        // player can start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media + "video.mp4"), new ShadowMediaPlayer.MediaInfo(6000, 0));
        // One SparseBooleanArray is passed to every renderer.
        SparseBooleanArray visibleRows = new SparseBooleanArray();
        List<String> expected = new ArrayList<>();
        NativeAdRenderer[] renderers = new NativeAdRenderer[3];
        AdSlot[] slots = new AdSlot[3];
        for (int i = 0; i < 3; i++) {
            JSONObject entryMedia = new JSONObject().put(FullScreenAdMedia.A02, media + "card" + i + ".png");
            // Only the third card gets a video entry; the first two carry an image alone.
            if (i == 2) {
                entryMedia.put(FullScreenAdMedia.A00, media + "video.mp4");
            }
            // Each slot gets its index and the total of 3.
            slots[i] = new AdSlot(i, 3, AdData.A00(new JSONObject().put(AdData.MEDIA_KEY, entryMedia)));
            // The 16 and 4 passed here reappear below as the outer and inner margins.
            renderers[i] = new NativeAdRenderer(new CarouselCardView(adContext, sink, "token-1"), visibleRows, null, 80, 16, 4, 3, adContext);
            renderers[i].bindView(slots[i], sink, new AdAssetLoader(adContext), new aN(), "token-1");
            row.addView(renderers[i].adView);
            // The expected entries are added in index order, which must match their sorted order,
            // because the recorded list is sorted before the comparison.
            expected.add("token-1 " + slots[i].buildParams());
        }

        ViewGroup.MarginLayoutParams first = (ViewGroup.MarginLayoutParams) renderers[0].adView.getLayoutParams();
        ViewGroup.MarginLayoutParams last = (ViewGroup.MarginLayoutParams) renderers[2].adView.getLayoutParams();
        // The outer edges of the row get 16 and the inner edges get 4: first card left 16, right
        // 4; last card left 4, right 16.
        assertEquals(Arrays.asList(16, 4, 4, 16), Arrays.asList(first.leftMargin, first.rightMargin, last.leftMargin, last.rightMargin));
        // The test expects A0s to be false for the first card and true for the third, the only
        // card with a video.
        assertFalse(renderers[0].adView.A0s());
        assertTrue(renderers[2].adView.A0s());
        // Each card's tracker starts once its image is loaded; a second later all three are seen.
        StandInServer.waitFor(() -> Arrays.stream(renderers).noneMatch(r -> r.videoPlayer.isStopped()), 10000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The third card's first child is its video view, and it must be playing after the
        // one-second advance.
        assertTrue(((AdVideoView) renderers[2].adView.getChildAt(0)).isPlaying());
        // Cards log in no fixed order, so the list is sorted before it is compared.
        impressions.sort(null);
        assertEquals(expected, impressions);

        // Bound again, the marked row keeps its tracker and logs nothing more.
        ImpressionTracker tracker = renderers[0].videoPlayer;
        // The first slot is rebound with new loader objects; the test then expects its tracker to
        // stay and the count to stay at three.
        renderers[0].bindView(slots[0], sink, new AdAssetLoader(adContext), new aN(), "token-1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(tracker, renderers[0].videoPlayer);
        assertEquals(3, impressions.size());
    }
}
