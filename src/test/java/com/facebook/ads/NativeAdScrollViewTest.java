/*
 * Asks a NativeAdsManager for three ads and waits until it is loaded or its listener records an
 * error. It then builds the scroll view and checks each page's size and position in pixels derived
 * from the screen density. Each page is matched, in order, with the ad that nextNativeAd returns
 * next. The window is then made visible, the looper is run for five seconds, and the second page
 * is clicked. A second test expects the constructor itself to throw IllegalStateException when the
 * manager has not loaded.
 */
package com.facebook.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.internal.protocol.AdPlacementType;
import com.facebook.ads.redexgen.X.LastAdResponseCache;
import com.facebook.ads.redexgen.core.NativeAdScrollController;
import com.facebook.ads.redexgen.core.ViewStyleUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import standin.AdAnswer;
import standin.MediaAnswer;
import standin.StandInServer;

/**
 * An app shows the ads of a loaded NativeAdsManager in a NativeAdScrollView in its activity: a
 * pager with a page per ad, each showing its own ad's headline at the type's height, with the
 * default inset as side padding and page margin, and each registered for its ad's impression and
 * click. A manager that is not loaded is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdScrollViewTest {
    @Rule
    public final StandInServer standIn = new StandInServer(new AdAnswer().placement("native-1", AdPlacementType.NATIVE), new MediaAnswer());

    @Before
    public void setUp() throws Exception {
        // Empties LastAdResponseCache's three static collections, so each test starts with them
        // empty.
        LastAdResponseCache.A00.clear();
        LastAdResponseCache.A01.clear();
        LastAdResponseCache.A02.clear();
    }

    @Test
    public void pagesShowTheManagersAdsAtTheTypesHeight() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The last argument asks for three ads, which is the page count checked below.
        final NativeAdsManager manager = new NativeAdsManager(activity, "native-1", 3);
        final AdError[] error = new AdError[1];
        manager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
            }

            @Override
            public void onAdError(AdError adError) {
                error[0] = adError;
            }
        });
        manager.loadAds();
        // Waits up to 10000 ms until the manager is loaded or onAdError has stored an error; the
        // next assert then shows the wait did not end on a failure.
        StandInServer.waitFor(() -> manager.isLoaded() || error[0] != null, 10000);
        assertNull(error[0]);

        NativeAdScrollView scrollView = new NativeAdScrollView(activity, manager, NativeAdView.Type.HEIGHT_300);
        activity.setContentView(scrollView);
        // Runs the layout and page building that setContentView queued on the main looper, so the
        // pager's children and sizes exist.
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup pager = (ViewGroup) scrollView.getChildAt(0);
        assertEquals(3, pager.getChildCount());
        // The inset is 20 dp rounded to pixels; at density 1.5 it is 30, so a 480-pixel-wide pager
        // gives pages 420 wide.
        int inset = Math.round(20 * ViewStyleUtils.density);
        assertEquals(inset, pager.getPaddingLeft());
        assertEquals(inset, pager.getPaddingRight());
        int pageWidth = pager.getWidth() - 2 * inset;
        // The app takes the ads, in the pager's order, and listens to them.
        Set<String> headlines = new HashSet<>();
        List<NativeAdTest.Heard> heard = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            View page = pager.getChildAt(i);
            // The height is truncated, not rounded: at density 1.5, 300 dp gives 450 pixels.
            assertEquals((int) (300 * ViewStyleUtils.density), page.getHeight());
            assertEquals(pageWidth, page.getWidth());
            // Pages sit side by side after the left padding with a 10 dp gap; at density 1.5 with
            // 420-pixel pages, page 2 starts at 30 + 2 × (420 + 15) = 900.
            assertEquals(inset + i * (pageWidth + Math.round(10 * ViewStyleUtils.density)), page.getLeft());
            String headline = ((TextView) ((ViewGroup) page).getChildAt(0)).getText().toString();
            // Ties each page to the manager's ad at the same position, so the headlines must come
            // in the pager's order.
            NativeAd ad = manager.nextNativeAd();
            assertEquals(ad.getAdHeadline(), headline);
            headlines.add(headline);
            heard.add(new NativeAdTest.Heard());
            ad.setAdListener(heard.get(i));
        }
        // Three distinct headlines show that each page holds a different ad.
        assertEquals(3, headlines.size());

        // The first page, on screen, logs its impression; a click on the second is its ad's click.
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewRootImpl(), "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        // Five one-second idles give the impression tracker's polling on the main looper time to
        // fire for the visible first page.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // performClick calls the page's click handling directly, with no touch events.
        pager.getChildAt(1).performClick();
        assertTrue(heard.get(0).events.contains("impression"));
        assertEquals(1, Collections.frequency(heard.get(1).events, "clicked"));
        assertTrue(heard.get(1).onMainThread);
        NativeAdTest.assertOpened("/landing/native-1");
    }

    @Test
    public void aManagerNotLoadedIsRefused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NativeAdsManager manager = new NativeAdsManager(activity, "native-1", 3);
        // The unloaded manager must be refused in the constructor, before any page is built.
        try {
            new NativeAdScrollView(activity, manager, NativeAdView.Type.HEIGHT_300);
            fail("a manager that is not loaded was taken");
        } catch (IllegalStateException refused) {
            // The message is compared with the string decodeString returns for these arguments.
            assertEquals(NativeAdScrollController.decodeString(0, 27, 90), refused.getMessage());
        }
    }
}
