package com.facebook.ads.redexgen.X;

import static org.junit.Assert.assertTrue;

import com.facebook.ads.redexgen.core.AdFetcher;
import com.facebook.ads.redexgen.core.AppContext2;
import com.facebook.ads.redexgen.core.ErrorInfo2;
import com.facebook.ads.redexgen.core.ViewUtils;

import android.content.Context;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An ad response handed to the signal client the way AdLoader hands it (SignalClientManager.A05) starts the client
 * when its signal section turns the client on, and each hit the section names is reported as an
 * event through the context's logger.
 */
@RunWith(RobolectricTestRunner.class)
public class SignalClientTest {

    @Test
    public void responseHitIsReportedThroughContextLogger() throws Exception {
        RecordingContext context = new RecordingContext(RuntimeEnvironment.getApplication());
        // The stored setting that lets the client run (SignalClientSettings.A0P).
        ViewUtils.A0J(context).update(new JSONObject().put(SignalClientSettings.A0C(84, 27, 40), true).toString());

        JSONObject section = new JSONObject()
                .put(SignalClient.A00(9, 2, 49), 1)
                .put(SignalClient.A00(7, 2, 50), new JSONArray().put(new JSONObject().put(SignalClient.A00(3, 2, 19), "hit-one")));
        String response = new JSONObject().put(SignalClient.A00(5, 2, 73), section).toString();

        SignalClientManager.A05(context, response);

        assertTrue("no hit event logged", context.hitLogged.await(10, TimeUnit.SECONDS));
        assertTrue(context.hitMessage, context.hitMessage.contains("hit-one"));
    }

    /** App context whose logger keeps the first hit event (code 3201). */
    static final class RecordingContext extends AppContext2 {
        final CountDownLatch hitLogged = new CountDownLatch(1);
        volatile String hitMessage;

        RecordingContext(Context base) {
            super(base);
        }

        @Override
        public AdFetcher getErrorLogger() {
            return new AdFetcher() {
                @Override
                public void logError(String tag, int code, ErrorInfo2 info) {
                }

                @Override
                public void logEvent(String tag, int code, ErrorInfo2 info) {
                    if (code == 3201 && hitMessage == null) {
                        hitMessage = info.getMessage();
                        hitLogged.countDown();
                    }
                }

                @Override
                public void logException(Throwable t) {
                }
            };
        }
    }
}
