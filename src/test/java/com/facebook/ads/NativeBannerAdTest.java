package com.facebook.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.ImageView;

import com.facebook.ads.internal.protocol.AdPlacementType;
import com.facebook.ads.redexgen.X.LastAdResponseCache;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AdAnswer;
import standin.StandInServer;
import standin.MediaAnswer;

/**
 * An app loads a native banner through NativeBannerAd and registers its views in a shown activity:
 * the ad's icon, fetched from the stand-in, appears in the app's icon view, the listener hears the
 * impression, and a click on the view is the ad's click, which opens its link.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeBannerAdTest {
    @Rule
    public final StandInServer standIn = new StandInServer(new AdAnswer().placement("native-banner-1", AdPlacementType.NATIVE_BANNER), new MediaAnswer());

    @Before
    public void setUp() throws Exception {
        LastAdResponseCache.A00.clear();
        LastAdResponseCache.A01.clear();
        LastAdResponseCache.A02.clear();
    }

    @Test
    public void registeredViewsShowTheIconAndTakeTheImpressionAndClick() {
        Application app = RuntimeEnvironment.getApplication();
        final NativeBannerAd ad = new NativeBannerAd(app, "native-banner-1");
        NativeAdTest.Heard heard = new NativeAdTest.Heard();
        ad.setAdListener(heard);
        ad.loadAd();
        StandInServer.waitFor(() -> heard.events.contains("loaded") || heard.events.contains("error"), 10000);
        assertEquals(Arrays.asList("loaded"), heard.events);

        final ImageView iconView = new ImageView(app);
        View view = NativeAdTest.show(shown -> ad.registerViewForInteraction(shown, iconView));
        StandInServer.waitFor(() -> iconView.getDrawable() != null, 10000);
        assertNotNull(iconView.getDrawable());
        view.performClick();
        assertEquals(Arrays.asList("loaded", "impression", "clicked"), heard.events);
        assertTrue(heard.onMainThread);
        NativeAdTest.assertOpened("/landing/native-banner-1");
    }
}
