package com.facebook.ads.redexgen.X;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.ads.redexgen.core.AppContext2;
import com.facebook.ads.redexgen.core.ErrorInfo2;
import com.facebook.ads.redexgen.core.EventDatabase;
import com.facebook.ads.redexgen.core.EventStore;
import com.facebook.ads.redexgen.core.LogLevel;
import com.facebook.ads.redexgen.core.ReportCallbackFactory;
import com.facebook.ads.redexgen.core.ServiceFactory;
import com.facebook.ads.redexgen.core.ServiceInitializer;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AdServerStandIn;
import standin.StandInServer;
import standin.UploadAnswer;

/**
 * An event logged through a context's logger is stored by the process's event logger, uploaded
 * to the stand-in server when the upload interval has passed, and removed from the store once the
 * server accepted it.
 */
@RunWith(RobolectricTestRunner.class)
public class EventUploadTest {
    @Rule
    public final StandInServer standIn = new StandInServer(new UploadAnswer()).withEndpoint();

    @Before
    public void startServer() throws Exception {
        // A fresh process: no event logger yet.
        SdkEventLogger.A03 = null;
    }

    @Test
    public void loggedEventIsUploadedAndRemovedWhenAccepted() throws Exception {
        AppContext2 context = new AppContext2(RuntimeEnvironment.getApplication());
        ServiceInitializer.initialize(context, new ServiceFactory(context), new ReportCallbackFactory(), false);
        final EventStore store = (EventStore) ((SdkEventLogger) SdkEventLogger.A01(context)).A01;

        context.getErrorLogger().logEvent("upload-test", LogLevel.TIMING, new ErrorInfo2("event 4711"));
        // Stored: the store holds an event of this report (other reports of the run may be there
        // too).
        final String[] eventId = new String[1];
        awaitOnMainThread(() -> (eventId[0] = findEventId(store.getAllEvents())) != null);
        assertNotNull(store.getStringByKey(eventId[0]));
        assertTrue(this.standIn.server().requests().isEmpty());

        // The regular upload runs once its interval has passed on the main looper; the stand-in
        // accepts every event it gets, and the accepted event leaves the store.
        shadowOf(Looper.getMainLooper()).idleFor(EventLoggingSettings.A0I(context), TimeUnit.MILLISECONDS);
        awaitOnMainThread(() -> store.getStringByKey(eventId[0]) == null);

        AdServerStandIn.Recorded upload = this.standIn.server().requests().get(0);
        assertEquals("POST", upload.method);
        String batch = upload.form().get(EventBatchSender.A03(10, 7, 101));
        assertTrue(String.valueOf(batch), batch != null && batch.contains(eventId[0]) && batch.contains("event 4711"));
    }

    /**
     * The id of the stored event of the report logged above, or null.
     */
    private static String findEventId(JSONArray events) throws Exception {
        for (int i = 0; events != null && i < events.length(); i++) {
            JSONObject event = events.getJSONObject(i);
            if (event.toString().contains("upload-test")) {
                return event.getString(EventDatabase.decodeString(69, 2, 111));
            }
        }
        return null;
    }

    private static void awaitOnMainThread(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
