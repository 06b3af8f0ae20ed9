package com.facebook.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.internal.protocol.AdPlacementType;
import com.facebook.ads.redexgen.X.LastAdResponseCache;
import com.facebook.ads.redexgen.X.HorizontalListView;
import com.facebook.ads.redexgen.core.AdCardView;
import com.facebook.ads.redexgen.core.AdViewCore;
import com.facebook.ads.redexgen.core.BaseItemAdapter;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AdAnswer;
import standin.MediaAnswer;
import standin.StandInServer;

/**
 * An app loads a native ad whose answer holds three carousel cards and registers it with its
 * media view in a shown activity: the media view shows the three cards side by side, each with
 * its own title and image; a card on screen logs its impression once (the app hears it), a card
 * the user drags into view then logs its own, a vertical drag leaves the cards where they are, and
 * a click on a card is the ad's click and opens that card's link.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdCarouselTest {
    @Rule
    public final StandInServer standIn = new StandInServer(new AdAnswer().placement("carousel-1", AdPlacementType.NATIVE).carousel("carousel-1")
            .placement("native-1", AdPlacementType.NATIVE), new MediaAnswer());

    @Before
    public void setUp() {
        LastAdResponseCache.A00.clear();
        LastAdResponseCache.A01.clear();
        LastAdResponseCache.A02.clear();
    }

    @Test
    public void theMediaViewShowsTheCardsWhichLogTheirImpressionAndOpenTheirLinks() {
        NativeAdTest.Heard heard = new NativeAdTest.Heard();
        NativeAd ad = load("carousel-1", heard);
        MediaView mediaView = show(ad);

        HorizontalListView cards = (HorizontalListView) mediaView.getChildAt(mediaView.getChildCount() - 1);
        assertEquals(3, cards.getChildCount());
        StandInServer.waitFor(() -> {
            for (int i = 0; i < 3; i++) {
                if (((AdCardView) cards.getChildAt(i)).getImageCardView().getDrawable() == null) {
                    return false;
                }
            }
            return true;
        }, 10000);
        for (int i = 0; i < 3; i++) {
            final int n = i;
            AdCardView card = (AdCardView) cards.getChildAt(i);
            assertEquals("Title of card " + i, ((TextView) card.getChildAt(1)).getText().toString());
            assertTrue(this.standIn.server().requests().stream().anyMatch(r -> r.path.endsWith(MediaAnswer.PATH + "card" + n + ".png")));
            assertEquals(i * (BaseItemAdapter.CARD_WIDTH + BaseItemAdapter.CARD_GAP), card.getLeft());
        }

        // On a 320-pixel screen the ad's view and the first two cards are on screen, the third is
        // not; dragged into view, it logs its impression too.
        List<AdViewCore> cardAds = AdViewCore.fromApi(ad.getInternalNativeAd()).cachedAdData.getCarouselCards();
        assertEquals(Arrays.asList("media", "loaded", "impression", "impression", "impression"), heard.events);
        assertFalse(cardAds.get(2).cachedAdData.beaconFired);
        drag(cards, -600, 0);
        assertEquals(cards.getChildAt(2).getRight() - cards.getWidth(), cards.getScrollX());
        drag(cards, 100, -300);
        assertEquals(cards.getChildAt(2).getRight() - cards.getWidth(), cards.getScrollX());
        idle(3);
        assertTrue(cardAds.get(2).cachedAdData.beaconFired);
        assertEquals(4, Collections.frequency(heard.events, "impression"));

        cards.getChildAt(1).performClick();
        assertEquals("clicked", heard.events.get(heard.events.size() - 1));
        assertEquals(1, Collections.frequency(heard.events, "clicked"));
        assertTrue(heard.onMainThread);
        NativeAdTest.assertOpened("/card/1");
    }

    @Test
    public void anAdWithoutCardsShowsItsCoverAndRegisteringAgainShowsOneCardList() {
        NativeAd plain = load("native-1", new NativeAdTest.Heard());
        MediaView plainView = show(plain);
        assertEquals(1, plainView.getChildCount());
        ImageView cover = (ImageView) plainView.getChildAt(0);
        StandInServer.waitFor(() -> cover.getDrawable() != null, 10000);

        NativeAd carousel = load("carousel-1", new NativeAdTest.Heard());
        MediaView mediaView = show(carousel);
        carousel.registerViewForInteraction((FrameLayout) mediaView.getParent(), mediaView, null);
        assertEquals(2, mediaView.getChildCount());
        assertNotNull(((HorizontalListView) mediaView.getChildAt(1)).getChildAt(2));
    }

    private static NativeAd load(String placementId, NativeAdTest.Heard heard) {
        NativeAd ad = new NativeAd(RuntimeEnvironment.getApplication(), placementId);
        ad.setAdListener(heard);
        ad.loadAd();
        StandInServer.waitFor(() -> heard.events.contains("loaded") || heard.events.contains("error"), 10000);
        assertEquals(Arrays.asList("media", "loaded"), heard.events);
        return ad;
    }

    /**
     * The ad registered with the app's view and the media view in it, on screen in a shown
     * activity.
     */
    private static MediaView show(NativeAd ad) {
        MediaView[] mediaView = new MediaView[1];
        NativeAdTest.show(view -> {
            mediaView[0] = new MediaView(view.getContext());
            ((FrameLayout) view).addView(mediaView[0], new FrameLayout.LayoutParams(-1, -2));
            ad.registerViewForInteraction(view, mediaView[0], null);
        });
        return mediaView[0];
    }

    /**
     * A finger put on the view's middle and moved by dx, dy in ten steps, through the window.
     */
    private static void drag(View view, int dx, int dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long start = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(start, start + i * 10, action, at[0] + view.getWidth() / 2f + dx * i / 10f,
                    at[1] + view.getHeight() / 2f + dy * i / 10f, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private static void idle(int seconds) {
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }
}
