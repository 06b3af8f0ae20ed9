/*
 * Tests device-signal collection in two ways. The first drives a PeriodicCollectionScheduler
 * directly with three collectors: a screen-state fetcher, a null fetcher and a file fetcher. It
 * then checks the payload the run leaves in the config's time tracker, keyed by collector id. The
 * second starts the signal client from a response's signal section and decodes the hit report it
 * logs through an event logger hooked into the app context. The first test needs its own scheduled
 * executor, which is shut down at the end.
 */
package com.facebook.ads.redexgen.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.PowerManager;
import android.util.Base64;

import com.facebook.ads.redexgen.X.SignalClientManager;
import com.facebook.ads.redexgen.X.SignalEventLogger;
import com.facebook.ads.redexgen.X.SignalClientSettings;
import com.facebook.ads.redexgen.X.SignalClientConfigBuilder;
import com.facebook.ads.redexgen.X.SignalClientConfig;
import com.facebook.ads.redexgen.X.SignalClient;
import com.facebook.ads.redexgen.X.PowerSignals;
import com.facebook.ads.redexgen.X.SignalSourceEntry;
import com.facebook.ads.redexgen.X.SignalCompareOption;
import com.facebook.ads.redexgen.X.SignalValue;
import com.facebook.ads.redexgen.X.BooleanSignal;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A periodic collection runs the device-signal collectors and keeps their payload by collector id.
 */
@RunWith(RobolectricTestRunner.class)
public class PeriodicCollectionTest {

    @Test
    public void collectsDeviceSignalsIntoPayload() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Forcing the shadow power manager to report a non-interactive screen gives the screen
        // collector a known value, which the check on collector 1 expects to be false.
        shadowOf(power).setIsInteractive(false);
        // A single-thread executor is handed to the config below; the finally block shuts it down
        // so its thread does not outlive the test.
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        try {
            SignalClientConfig config = new SignalClientConfigBuilder().A0C(SignalCompareOption.A0F).A0K(60_000L).A0L(executor).A0J();
            PeriodicCollectionScheduler scheduler = new PeriodicCollectionScheduler(context, config);
            PowerSignals screen = new PowerSignals(context, config);
            // Collector ids become the payload's keys as strings, so id 1 is read back under "1".
            scheduler.addCollector(new CollectorEntry(1, screen.A0G()));
            // A collector with no fetcher is still kept: its entry holds the JSON of a
            // MISSING_COLLECTOR ErrorInfo instead of signals.
            scheduler.addCollector(new CollectorEntry(2, null));
            // A 1234-byte file of zeros in the app's files directory gives the file collector a
            // real path with a known size.
            File file = new File(context.getFilesDir(), "probe.bin");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[1234]);
            }
            FileSystemSignals fileSignals = new FileSystemSignals(context, config);
            // One source exists and one does not; the later comparison expects the absent path to
            // add nothing to the files object.
            scheduler.addCollector(new CollectorEntry(3, fileSignals.createFetcher(
                    Arrays.asList(new SignalSourceEntry(file.getPath(), true), new SignalSourceEntry("/absent/x", false)))));

            // The payload is read right after this call, so the test relies on the run having
            // stored it before returning.
            scheduler.runPeriodic();

            JSONObject payload = config.getTimeTracker().getLastPayload();
            assertNotNull(payload);
            assertEquals(false, payload.getJSONObject("1").getBoolean(BooleanSignal.A00(0, 1, 120)));
            // Comparing toString output means the nested error object must match field for field,
            // in the same order.
            JSONObject missing = new ErrorInfo(SensorType.MISSING_COLLECTOR).toJson();
            assertEquals(missing.toString(), payload.getJSONObject("2").optJSONObject(
                    SignalValue.A03(1, 1, 1)).toString());
            // The expected entry is FileInfo.ACu applied to the probe file's path and an empty
            // object, so the files object must hold exactly that one entry.
            JSONObject expectedFile = new FileInfo(file).ACu(file.getPath(), new JSONObject());
            JSONObject files = payload.getJSONObject("3").getJSONObject(SignalValueMap.decode(0, 1, 82));
            assertEquals(expectedFile.toString(), files.toString());
        } finally {
            executor.shutdownNow();
        }
    }

    /**
     * The signal client, started the way the ad loader starts it (SignalClientManager.A05 with a response whose
     * signal section turns it on), starts the periodic collection; its hit report carries the
     * collected device signals.
     */
    @Test
    public void signalClientReportsCollectedDeviceSignals() throws Exception {
        // The hit name doubles as the XOR key for the report; the latch and the one-slot array
        // carry the first matching event's message from the logger callback to the test.
        final String hit = "hit-one";
        final CountDownLatch reported = new CountDownLatch(1);
        final String[] event = new String[1];
        // The app context is subclassed only to swap in a logger that ignores errors and
        // exceptions and records events.
        AppContext2 context = new AppContext2(RuntimeEnvironment.getApplication()) {
            @Override
            public AdFetcher getErrorLogger() {
                return new AdFetcher() {
                    @Override
                    public void logError(String tag, int code, ErrorInfo2 info) {
                    }

                    @Override
                    public void logEvent(String tag, int code, ErrorInfo2 info) {
                        // Only the first event with code 3201 is kept; any later one leaves
                        // event[0] and the latch untouched.
                        if (code == 3201 && event[0] == null) {
                            event[0] = info.getMessage();
                            reported.countDown();
                        }
                    }

                    @Override
                    public void logException(Throwable t) {
                    }
                };
            }
        };
        // Settings are written before the client starts, with a 60 000 ms collection interval; the
        // other keys come from SignalClientSettings.A0C and are used as returned.
        ViewUtils.A0J(context).update(new JSONObject()
                .put(SignalClientSettings.A0C(84, 27, 40), true)
                .put("signal_collection_interval_ms", 60_000L)
                .put(SignalClientSettings.A0C(111, 22, 31), 10)
                .toString());
        // The app's requested permissions on the Robolectric device.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .requestedPermissions = new String[] {"android.permission.INTERNET"};
        // The section turns collection on and lists one hit named by hit; SignalClientManager.A05
        // receives it wrapped in an outer object, as a string.
        JSONObject section = new JSONObject()
                .put(SignalClient.A00(9, 2, 49), 1)
                .put(SignalClient.A00(7, 2, 50), new JSONArray().put(new JSONObject().put(SignalClient.A00(3, 2, 19), hit)));

        SignalClientManager.A05(context, new JSONObject().put(SignalClient.A00(5, 2, 73), section).toString());

        // Waits at most 20 seconds for the first report; a timeout fails with "no hit reported".
        assertTrue("no hit reported", reported.await(20, TimeUnit.SECONDS));
        // The report's payload is XORed with the hit name and Base64-encoded (SignalPayloadEncoder.A01).
        byte[] bytes = Base64.decode(new JSONObject(event[0]).getString(SignalEventLogger.A00(0, 3, 65)), Base64.NO_WRAP);
        // Each byte is XORed with the key byte at its index modulo the key length: "hit-one" is 7
        // UTF-8 bytes, so byte 7 uses key[0] again and byte 9 uses key[2].
        byte[] key = hit.getBytes(StandardCharsets.UTF_8);
        for (int index = 0; index < bytes.length; index++) {
            bytes[index] = (byte) (bytes[index] ^ key[index % key.length]);
        }
        // The decoded text is a JSON object whose "signals" member maps collector ids to their
        // signal objects.
        JSONObject signals = new JSONObject(new String(bytes, StandardCharsets.UTF_8)).getJSONObject("signals");
        // The permission list collector's signal lists the device's permission.
        boolean listed = false;
        // Every collector's entry is checked; listed becomes true if any entry has a "values"
        // array holding exactly the one permission the package requests, and the failure message
        // prints all signals.
        for (Iterator<String> ids = signals.keys(); ids.hasNext(); ) {
            JSONArray values = signals.getJSONObject(ids.next()).optJSONArray("values");
            listed |= values != null && values.length() == 1
                    && "android.permission.INTERNET".equals(values.getString(0));
        }
        assertTrue(signals.toString(), listed);
    }
}
