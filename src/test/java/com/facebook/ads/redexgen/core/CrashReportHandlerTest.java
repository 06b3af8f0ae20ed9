package com.facebook.ads.redexgen.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import com.facebook.ads.redexgen.X.SdkEventLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An SDK crash on some thread becomes an error report stored by the installed sink, the event
 * logger, and the crash still reaches the handler that was there before.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportHandlerTest {
    private final Thread.UncaughtExceptionHandler savedHandler = Thread.getDefaultUncaughtExceptionHandler();

    @Before
    public void freshProcess() {
        // No event logger yet, as in a new process.
        SdkEventLogger.A03 = null;
    }

    @After
    public void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(this.savedHandler);
    }

    @Test
    public void sdkCrashIsReportedAndHandedOn() throws Exception {
        AppContext2 context = new AppContext2(RuntimeEnvironment.getApplication());
        ServiceInitializer.initialize(context, new ServiceFactory(context), new ReportCallbackFactory(), false);
        final List<Throwable> handedOn = Collections.synchronizedList(new ArrayList<Throwable>());
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> handedOn.add(throwable));
        AdsInitializer.installCrashHandler(context);

        final IllegalStateException crash = new IllegalStateException("crash in ad code 4711");
        Thread adThread = new Thread(() -> {
            throw crash;
        });
        adThread.start();
        adThread.join();

        assertEquals(Collections.singletonList(crash), handedOn);
        // The sink is the process's event logger: it stores the report as an event named by the
        // report's text, with the report's parameters as the event's data.
        EventStore store = (EventStore) ((SdkEventLogger) SdkEventLogger.A01(context)).A01;
        String report = null;
        String data = null;
        long deadline = System.currentTimeMillis() + 20000;
        while (report == null) {
            assertTrue("no report stored", System.currentTimeMillis() < deadline);
            Pair<JSONObject, JSONArray> payload = store.getEventPayload(100);
            for (int i = 0; payload.second != null && i < payload.second.length(); i++) {
                JSONObject event = payload.second.getJSONObject(i);
                String name = payload.first.optString(event.getString(EventDatabase.decodeString(82, 8, 77)));
                if (name.contains("crash in ad code 4711")) {
                    report = name;
                    data = event.get(EventDatabase.decodeString(71, 4, 57)).toString();
                }
            }
            Thread.sleep(20);
        }
        // The report carries the formatted trace (exception line and the frame that threw) and
        // its parameters, among them the crash event type.
        assertTrue(report, report.contains(IllegalStateException.class.getName()));
        assertTrue(report, report.contains(CrashReportHandlerTest.class.getName()));
        assertTrue(data, data.contains(CrashReportHandler.EVENT_TYPE));
    }
}
