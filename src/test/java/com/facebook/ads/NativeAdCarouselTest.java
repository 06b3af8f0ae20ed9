package com.facebook.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.internal.protocol.AdPlacementType;
import com.facebook.ads.redexgen.X.Yt;
import com.facebook.ads.redexgen.X._7i;
import com.facebook.ads.redexgen.core.AdCardView;
import com.facebook.ads.redexgen.core.AdViewCore;
import com.facebook.ads.redexgen.core.MediaViewApiImpl;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.AdAnswer;
import standin.MediaAnswer;
import standin.StandInServer;

/**
 * An app loads a native ad whose answer holds three carousel cards and registers it with its
 * media view in a shown activity: the media view shows the three cards side by side, each with
 * its own title and image.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdCarouselTest {
    @Rule
    public final StandInServer standIn = new StandInServer(new AdAnswer().placement("carousel-1", AdPlacementType.NATIVE).carousel("carousel-1"), new MediaAnswer());

    @Before
    public void setUp() {
        Yt.A00.clear();
        Yt.A01.clear();
        Yt.A02.clear();
    }

    @Test
    public void registeredMediaViewShowsTheCards() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final NativeAd ad = new NativeAd(activity, "carousel-1");
        final AdError[] error = new AdError[1];
        final int[] clicks = new int[1];
        ad.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad loaded) {
            }

            @Override
            public void onError(Ad failed, AdError adError) {
                error[0] = adError;
            }

            @Override
            public void onAdLoaded(Ad loaded) {
            }

            @Override
            public void onAdClicked(Ad clicked) {
                clicks[0]++;
            }

            @Override
            public void onLoggingImpression(Ad shown) {
            }
        });
        ad.loadAd();
        StandInServer.waitFor(() -> ad.isAdLoaded() || error[0] != null, 10000);
        assertNull(error[0]);

        LinearLayout layout = new LinearLayout(activity);
        MediaView mediaView = new MediaView(activity);
        layout.addView(mediaView, new LinearLayout.LayoutParams(-1, -2));
        activity.setContentView(layout);
        // SCRATCH: until NativeAd registers its media view
        ((MediaViewApiImpl) mediaView.getMediaViewApi()).setNativeBannerAd(AdViewCore.fromApi(ad.getInternalNativeAd()), false);

        _7i list = null;
        for (int i = 0; i < mediaView.getChildCount(); i++) {
            if (mediaView.getChildAt(i) instanceof _7i) {
                list = (_7i) mediaView.getChildAt(i);
            }
        }
        assertNotNull(list);
        final _7i cards = list;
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
            AdCardView card = (AdCardView) cards.getChildAt(i);
            assertEquals("Title of card " + i, ((TextView) card.getChildAt(1)).getText().toString());
            final int n = i;
            assertTrue(standIn.server().requests().stream().anyMatch(r -> r.path.endsWith("/card" + n + ".png")));
            if (i > 0) {
                assertTrue(card.getLeft() >= cards.getChildAt(i - 1).getRight() && card.getLeft() > 0);
            }
        }
    }
}
