/*
 * Sets up the app context, the cache and the activity tracker, then builds a FeedbackDialog on an
 * AdWaterfall whose config map is empty. It types text into the latest alert dialog's field and
 * clicks the positive button. It then reads the requests recorded by the rule's server and expects
 * exactly one, sent to the config URL's path, with some form value containing the typed text.
 */
package com.facebook.ads.redexgen.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import java.net.URI;
import java.util.HashMap;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.AdServerStandIn;
import standin.StandInServer;

/**
 * The feedback dialog, shown on the resumed activity, posts the typed text with its params to the
 * server when the user submits.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackDialogTest {
    /**
     * The test reads its requests from this rule's server and sets no endpoint itself.
     */
    @Rule
    public final StandInServer standIn = new StandInServer();

    @Test
    public void submitPostsTypedFeedback() throws Exception {
        AppContext2 appContext = new AppContext2(RuntimeEnvironment.getApplication());
        CacheManager.prepare();
        // The tracker is initialized before the activity is set up, so the activity's create and
        // resume happen after tracking starts.
        ActivityLifecycleTracker.init(appContext);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdContext adContext = new AdContext(activity, appContext);
        AdWaterfall waterfall = new AdWaterfall(new AdConfig2(new HashMap<String, String>()), null, null);

        // Runnable::run runs each task it is given at once on the calling thread, so work handed
        // to it does not wait on another thread.
        new FeedbackDialog(Runnable::run, waterfall, adContext).show();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("the ad covers the app");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets work posted by the click finish before the recorded requests
        // are read.
        shadowOf(Looper.getMainLooper()).idle();

        List<AdServerStandIn.Recorded> requests = this.standIn.server().requests();
        assertEquals(1, requests.size());
        // Only the path is compared, so the scheme, host and port of the config URL do not affect
        // the check.
        assertEquals(new URI(UrlBuilder.getConfigUrl()).getPath(), requests.get(0).path);
        boolean carriesText = false;
        // The form keys are not checked; the test passes if any value contains the typed text.
        for (String value : requests.get(0).form().values()) {
            carriesText |= value.contains("the ad covers the app");
        }
        assertTrue(carriesText);
    }
}
