package com.facebook.ads;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.ads.internal.protocol.AdPlacementType;
import com.facebook.ads.redexgen.X.Yt;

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
 * An app loads a native banner through NativeBannerAd and registers its views: the ad's icon,
 * fetched from the stand-in, appears in the app's icon view.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeBannerAdTest {
    @Rule
    public final StandInServer standIn = new StandInServer(new AdAnswer().placement("native-banner-1", AdPlacementType.NATIVE_BANNER), new MediaAnswer());

    @Before
    public void setUp() throws Exception {
        Yt.A00.clear();
        Yt.A01.clear();
        Yt.A02.clear();
    }

    @Test
    public void registeringTheViewsShowsTheIcon() {
        Application app = RuntimeEnvironment.getApplication();
        final NativeBannerAd ad = new NativeBannerAd(app, "native-banner-1");
        final AdError[] error = new AdError[1];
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
            }

            @Override
            public void onLoggingImpression(Ad shown) {
            }
        });
        ad.loadAd();
        StandInServer.waitFor(() -> ad.isAdLoaded() || error[0] != null, 10000);
        assertNull(error[0]);

        final ImageView iconView = new ImageView(app);
        ad.registerViewForInteraction(new FrameLayout(app), iconView);
        StandInServer.waitFor(() -> iconView.getDrawable() != null, 10000);
        assertNotNull(iconView.getDrawable());
    }
}
