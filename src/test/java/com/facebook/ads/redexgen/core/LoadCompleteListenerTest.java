/*
 * Registers the completion event as tracked for "placement_1", then wires an EventHost for a clip
 * through an EventDispatcher to a Proxy sink. The sink keeps maps from two-argument logEvent
 * calls. One call to onComplete must send exactly one map naming the completion event, and must
 * put the clip name into the host's status text.
 */
package com.facebook.ads.redexgen.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * When a load completes, the listener sends the completion event the server asked to track and
 * turns the host's message into its status text.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadCompleteListenerTest {

    @Test
    public void completionSendsEventAndSetsStatus() {
        List<Map<String, String>> sent = new ArrayList<>();
        AdConfig3 sink = (AdConfig3) java.lang.reflect.Proxy.newProxyInstance(
                AdConfig3.class.getClassLoader(), new Class<?>[]{AdConfig3.class}, (proxy, method, args) -> {
                    // Only two-argument logEvent calls whose second argument is a Map are
                    // recorded; every other call is ignored and returns null.
                    if (method.getName().equals("logEvent") && args.length == 2 && args[1] instanceof Map) {
                        sent.add((Map<String, String>) args[1]);
                    }
                    return null;
                });
        // Trackers are registered under the same placement id that the dispatcher is given below.
        AdTrackingHelper.putTrackers("placement_1", Collections.singletonList(EventSource2.EVENT_COMPLETE.getEventName()));
        EventHost host = new EventHost(new EventDispatcher("placement_1", sink), "clip.mp4");

        new LoadCompleteListener(host).onComplete();

        assertEquals(1, sent.size());
        assertTrue(sent.get(0).containsValue(EventSource2.EVENT_COMPLETE.getEventName()));
        // The status text must contain the clip name that was passed to the EventHost.
        assertTrue(host.statusText.contains("clip.mp4"));
    }
}
