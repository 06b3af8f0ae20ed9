package com.facebook.ads.redexgen.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * An SDK crash on some thread becomes an error report in the installed sink's output, and the
 * crash still reaches the handler that was there before.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportHandlerTest {
    private final Thread.UncaughtExceptionHandler savedHandler = Thread.getDefaultUncaughtExceptionHandler();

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
        String report = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AdEventLogger2.class.getSimpleName())) {
            if (item.msg.contains("crash in ad code 4711")) {
                report = item.msg;
            }
        }
        assertTrue("no report in the log", report != null);
        // The report carries the formatted trace (exception line and the frame that threw) and
        // its parameters, among them the crash event type.
        assertTrue(report, report.contains(IllegalStateException.class.getName()));
        assertTrue(report, report.contains(CrashReportHandlerTest.class.getName()));
        assertTrue(report, report.contains(CrashReportHandler.EVENT_TYPE));
    }
}
