/*
 * Builds a LandingPageController with a host that places views into a RelativeLayout and a Proxy
 * logger that records logEvent arguments. It passes an intent carrying a URL, a request id and a
 * long under three decoded keys. After onCreate the layout must hold three views, the web view
 * must have loaded the URL, and the URL bar's second child must show it. Two pauses must produce
 * one report whose parameters include the URL and the long as text. Clicking the bar's first child
 * must end readiness before onDestroy.
 */
package com.facebook.ads.redexgen.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.redexgen.X.PageLoadTimings;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The landing page opens the intent's URL in its browser view under a URL bar, reports its load
 * timings for the request once, on the first pause, and closes through the activity's event bus.
 */
@RunWith(RobolectricTestRunner.class)
public class LandingPageControllerTest {

    @Test
    public void loadsUrlReportsTimingsOnceAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdContext adContext = new AdContext(activity, new AppContext2(activity.getApplication()));
        RelativeLayout layout = new RelativeLayout(activity);
        // Only addView does anything; events and actions sent through the host are ignored.
        ActivityHost host = new ActivityHost() {
            @Override
            public void addView(View view, ViewGroup.LayoutParams layoutParams) {
                layout.addView(view, layoutParams);
            }

            @Override
            public void sendEvent(String eventName, Event event) {
            }

            @Override
            public void performAction(String action) {
            }
        };
        List<Object[]> reports = new ArrayList<>();
        // Every AdConfig3 call on the proxy returns null; only the arguments of logEvent calls are
        // kept, in call order.
        AdConfig3 logger = (AdConfig3) Proxy.newProxyInstance(AdConfig3.class.getClassLoader(),
                new Class<?>[]{AdConfig3.class}, (proxy, method, args) -> {
                    if (method.getName().equals("logEvent")) {
                        reports.add(args);
                    }
                    return null;
                });
        EventBus eventBus = new EventBus();
        LandingPageController page = new LandingPageController(eventBus, adContext, logger, host);
        String url = "http://127.0.0.1/landing";
        // The three extras hold the URL, the request id and a long, and are read back under keys
        // taken from LandingPageController.decodeString.
        Intent intent = new Intent()
                .putExtra(LandingPageController.decodeString(30, 10, 20), url)
                .putExtra(LandingPageController.decodeString(150, 11, 85), "request-1")
                .putExtra(LandingPageController.decodeString(184, 11, 20), 1234L);

        page.onCreate(intent, null, eventBus);
        assertEquals(3, layout.getChildCount());
        assertEquals(url, shadowOf(LandingPageController.getWebView(page)).getLastLoadedUrl());
        assertEquals(url, ((TextView) LandingPageController.getUrlBar(page).getChildAt(1)).getText().toString());

        page.onPause(false);
        // A second pause must add nothing, so the timings are reported only for the first pause.
        page.onPause(false);
        assertEquals(1, reports.size());
        // The first logEvent argument is the request id from the intent; the second is the
        // parameter map.
        assertEquals("request-1", reports.get(0)[0]);
        Map<?, ?> params = (Map<?, ?>) reports.get(0)[1];
        assertEquals(url, params.get(PageLoadTimings.A00(74, 11, 90)));
        // The long extra 1234 must appear among the parameters as the string "1234".
        assertTrue(params.containsValue("1234"));

        // Clicking the bar's first child closes the page, after which isReady reports false.
        LandingPageController.getUrlBar(page).getChildAt(0).performClick();
        assertFalse(LandingPageController.isReady(page));
        page.onDestroy();
    }
}
