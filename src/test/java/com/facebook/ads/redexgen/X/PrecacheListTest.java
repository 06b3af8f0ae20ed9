/*
 * Builds start-up answers as JSON, applies them through AdRequest.apply and reads back the set
 * that ConfigPrecacheAssetSource exposes through A5B. The second test constructs an AssetPrecacher
 * on the same kind of source and polls the request log of a local AdServerStandIn for the listed
 * file paths.
 */
package com.facebook.ads.redexgen.X;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.facebook.ads.redexgen.core.AdRequest;
import com.facebook.ads.redexgen.core.AppContext2;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AdServerStandIn;
import standin.MediaAnswer;

/**
 * The precache section of the start-up answer becomes the set of assets to precache; listeners
 * hear of real changes only, and a list with a bad entry is not applied. The precacher fetches
 * each listed asset when the list changes.
 */
@RunWith(RobolectricTestRunner.class)
public class PrecacheListTest {

    /**
     * The items go into a JSONArray under the key that ConfigPrecacheAssetSource.A00(0, 6, 109)
     * yields, and that section sits under the key of StartUpSectionKey.A0A.
     */
    private static JSONObject answer(JSONObject... items) throws Exception {
        JSONObject section = new JSONObject().put(ConfigPrecacheAssetSource.A00(0, 6, 109), new JSONArray(items));
        return new JSONObject().put(StartUpSectionKey.A0A.getKey(), section);
    }

    /**
     * Type and URL are stored under the two keys that PrecacheAssetEntry.A01 yields for these
     * arguments.
     */
    private static JSONObject item(String type, String url) throws Exception {
        return new JSONObject().put(PrecacheAssetEntry.A01(0, 4, 30), type).put(PrecacheAssetEntry.A01(4, 3, 7), url);
    }

    @Test
    public void sectionContentBecomesPrecacheSet() throws Exception {
        AdRequest startUp = new AdRequest(null, null, null, null);
        ConfigPrecacheAssetSource source = new ConfigPrecacheAssetSource(startUp);
        int[] changes = new int[1];
        // The counting listener is registered before any answer is applied, so the change made by
        // the first answer is counted too.
        source.A38(() -> changes[0]++);

        JSONObject first = answer(item("image", "http://127.0.0.1/a.png"), item("video", "http://127.0.0.1/b.mp4"));
        startUp.apply(first);
        // Applying an identical answer a second time leaves the set unchanged, so the count must
        // not grow.
        startUp.apply(first);
        // The third answer holds an entry of type "unknown", so none of its list is applied: the
        // set stays as the first answer made it, and the count stays at 1.
        startUp.apply(answer(item("image", "http://127.0.0.1/c.png"), item("unknown", "http://127.0.0.1/d")));

        Set<PrecacheAsset> expected = new HashSet<>();
        expected.add(new PrecacheAssetEntry(PrecacheAssetType.A03, "http://127.0.0.1/a.png"));
        expected.add(new PrecacheAssetEntry(PrecacheAssetType.A04, "http://127.0.0.1/b.mp4"));
        assertEquals(expected, source.A5B());
        assertEquals(1, changes[0]);
    }

    @Test
    public void precacherFetchesListedAssets() throws Exception {
        AdServerStandIn server = AdServerStandIn.start();
        try {
            server.answer(new MediaAnswer());
            Application app = RuntimeEnvironment.getApplication();
            AdRequest startUp = new AdRequest(null, null, null, null);
            // The precacher is not kept in a variable; the test observes it only through the
            // requests it makes once the list changes.
            new AssetPrecacher(new ConfigPrecacheAssetSource(startUp), new AppContext2(app));
            String image = server.baseUrl() + MediaAnswer.PATH + "a.png";
            String video = server.baseUrl() + MediaAnswer.PATH + "b.mp4";

            startUp.apply(answer(item("image", image), item("video", video)));

            // Polls for up to 10 seconds, idling the main looper each round so posted work runs
            // and sleeping 20 ms between rounds; if the deadline passes first, the asserts below
            // fail.
            long end = System.currentTimeMillis() + 10000;
            while (!(requested(server, "a.png") && requested(server, "b.mp4")) && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue(requested(server, "a.png"));
            assertTrue(requested(server, "b.mp4"));
        } finally {
            server.stop();
        }
    }

    /**
     * Compares each recorded path exactly with MediaAnswer.PATH plus the file name, so any other
     * requests in the log are ignored.
     */
    private static boolean requested(AdServerStandIn server, String name) {
        for (AdServerStandIn.Recorded request : server.requests()) {
            if (request.path.equals(MediaAnswer.PATH + name)) {
                return true;
            }
        }
        return false;
    }
}
