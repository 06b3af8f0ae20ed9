package com.facebook.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.VideoView;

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
 * An app loads an instream video ad through InstreamVideoAdView: the stand-in answers the
 * placement with a video, the ad's video view fills the app's view and the listener hears the ad
 * loaded, after which the app can play it.
 */
@RunWith(RobolectricTestRunner.class)
public class InstreamVideoAdViewTest {
    @Rule
    public final StandInServer standIn = new StandInServer(new AdAnswer().placement("instream-1", AdPlacementType.INSTREAM), new MediaAnswer());

    @Before
    public void setUp() throws Exception {
        Yt.A00.clear();
        Yt.A01.clear();
        Yt.A02.clear();
    }

    @Test
    public void loadedAdFillsTheViewWithItsVideo() {
        Application app = RuntimeEnvironment.getApplication();
        InstreamVideoAdView view = new InstreamVideoAdView(app, "instream-1");
        final Ad[] loaded = new Ad[1];
        final AdError[] error = new AdError[1];
        view.setAdListener(new InstreamVideoAdListener() {
            @Override
            public void onAdVideoComplete(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                error[0] = adError;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                loaded[0] = ad;
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        view.loadAd();
        StandInServer.waitFor(() -> !(loaded[0] == null && error[0] == null), 10000);
        assertNull(error[0]);
        assertEquals(view, loaded[0]);
        assertTrue(view.isAdLoaded());
        assertTrue(view.getChildAt(0) instanceof VideoView);
        assertTrue(view.show());
    }
}
