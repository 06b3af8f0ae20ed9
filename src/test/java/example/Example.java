package example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.ads.redexgen.core.UrlBuilder;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.AdServerStandIn;
import standin.BeaconAnswer;
import standin.StartUpAnswer;

/**
 * Runs the example app under Robolectric as its Android host: starts the ad-server stand-in,
 * points the library at it, launches ExampleActivity, waits for its init result and prints what
 * the stand-in was sent. Run by the README's start command (surefire), or by main with the test
 * class path.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Example.class);
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        AdServerStandIn server = AdServerStandIn.start();
        try {
            server.answer(new BeaconAnswer().placement(ExampleActivity.PLACEMENT_ID, 19)).answer(new StartUpAnswer());
            UrlBuilder.cachedEndpoint.set(server.baseUrl());
            UrlBuilder.cachedUrlPrefix.set(server.baseUrl());
            System.out.println("host: ad-server stand-in at " + server.baseUrl());

            ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
            long deadline = System.currentTimeMillis() + 30000;
            while (activity.getInitResult() == null) {
                if (System.currentTimeMillis() > deadline) {
                    throw new AssertionError("no init result within 30 s");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            System.out.println("host: opening the activity again; a second start is told at once");
            ExampleActivity second = Robolectric.buildActivity(ExampleActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            if (second.getInitResult() == null) {
                throw new AssertionError("the second start was not told at once");
            }
            // Posts of background start-up work may still be on their way.
            Thread.sleep(1000);
            System.out.println("host: the stand-in got " + server.requests().size() + " requests:");
            for (AdServerStandIn.Recorded request : server.requests()) {
                System.out.println("  " + request.method + " " + request.path + " form " + request.form().keySet()
                        + " (" + request.body.length() + " bytes)");
            }
        } finally {
            UrlBuilder.cachedEndpoint.set(null);
            UrlBuilder.cachedUrlPrefix.set(null);
            server.stop();
        }
    }
}
