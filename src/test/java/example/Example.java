package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.facebook.ads.AudienceNetworkActivity;
import com.facebook.ads.internal.protocol.AdPlacementType;

import com.facebook.ads.redexgen.core.UrlBuilder;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import standin.AdAnswer;
import standin.AdServerStandIn;
import standin.BeaconAnswer;
import standin.StartUpAnswer;

/**
 * Runs the example app under Robolectric as its Android host: starts the ad-server stand-in,
 * points the library at it, launches ExampleActivity, waits for its init result, lets it load and
 * show an interstitial, acts as the device and the user for the shown ad (on screen, a tap on its
 * link, back) and prints what the stand-in was sent. Run by the README's start command (surefire), or by main with the test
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
            server.answer(new BeaconAnswer().placement(ExampleActivity.PLACEMENT_ID, 19)).answer(new StartUpAnswer())
                    .answer(new AdAnswer().placement(ExampleActivity.PLACEMENT_ID, AdPlacementType.INTERSTITIAL));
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
            // The app loads an interstitial and shows it when it has loaded; the user looks at the
            // shown page, taps its link and goes back.
            activity.loadInterstitial();
            Application app = RuntimeEnvironment.getApplication();
            Intent started = null;
            while (started == null && !activity.isAdClosed()) {
                if (System.currentTimeMillis() > deadline) {
                    throw new AssertionError("the interstitial neither showed nor failed within 30 s");
                }
                shadowOf(Looper.getMainLooper()).idle();
                started = shadowOf(app).getNextStartedActivity();
                Thread.sleep(20);
            }
            if (started != null) {
                ActivityController<AudienceNetworkActivity> shown = Robolectric.buildActivity(AudienceNetworkActivity.class, started).setup();
                WebView page = (WebView) ((ViewGroup) shown.get().findViewById(android.R.id.content)).getChildAt(0);
                System.out.println("host: the ad activity shows a " + page.getClass().getSimpleName() + "; it goes on screen");
                // Robolectric's host tells the window nothing and gives a WebView no frame.
                ReflectionHelpers.callInstanceMethod(shown.get().getWindow().getDecorView().getViewRootImpl(), "dispatchAppVisibility",
                        ReflectionHelpers.ClassParameter.from(boolean.class, true));
                page.setRight(480);
                page.setBottom(800);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                String link = shadowOf(page).getLastLoadDataWithBaseURL().data.replaceAll("(?s).*href=\"([^\"]+)\".*", "$1");
                System.out.println("host: the user taps " + link);
                shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link);
                shadowOf(Looper.getMainLooper()).idle();
                Intent browser = shadowOf(app).getNextStartedActivity();
                System.out.println("host: started " + (browser == null ? "nothing" : browser.getComponent().getShortClassName()) + " for the link");
                System.out.println("host: the user goes back");
                shown.pause().stop().destroy();
                shadowOf(Looper.getMainLooper()).idle();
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
