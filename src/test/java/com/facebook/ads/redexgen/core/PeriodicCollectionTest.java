package com.facebook.ads.redexgen.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.PowerManager;

import com.facebook.ads.redexgen.X.AK;
import com.facebook.ads.redexgen.X.AL;
import com.facebook.ads.redexgen.X.DG;
import com.facebook.ads.redexgen.X.Dw;
import com.facebook.ads.redexgen.X.E0;
import com.facebook.ads.redexgen.X.E2;
import com.facebook.ads.redexgen.X.E3;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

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
        shadowOf(power).setIsInteractive(false);
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        try {
            AL config = new AK().A0C(E0.A0F).A0K(60_000L).A0L(executor).A0J();
            PeriodicCollectionScheduler scheduler = new PeriodicCollectionScheduler(context, config);
            DG screen = new DG(context, config);
            scheduler.addCollector(new CollectorEntry(1, screen.A0G()));
            scheduler.addCollector(new CollectorEntry(2, null));
            File file = new File(context.getFilesDir(), "probe.bin");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[1234]);
            }
            FileSystemSignals fileSignals = new FileSystemSignals(context, config);
            scheduler.addCollector(new CollectorEntry(3, fileSignals.createFetcher(
                    Arrays.asList(new Dw(file.getPath(), true), new Dw("/absent/x", false)))));

            scheduler.runPeriodic();

            JSONObject payload = config.getTimeTracker().getLastPayload();
            assertNotNull(payload);
            assertEquals(false, payload.getJSONObject("1").getBoolean(E3.A00(0, 1, 120)));
            JSONObject missing = new ErrorInfo(SensorType.MISSING_COLLECTOR).toJson();
            assertEquals(missing.toString(), payload.getJSONObject("2").optJSONObject(
                    E2.A03(1, 1, 1)).toString());
            JSONObject expectedFile = new FileInfo(file).ACu(file.getPath(), new JSONObject());
            JSONObject files = payload.getJSONObject("3").getJSONObject(SignalValueMap.decode(0, 1, 82));
            assertEquals(expectedFile.toString(), files.toString());
        } finally {
            executor.shutdownNow();
        }
    }
}
