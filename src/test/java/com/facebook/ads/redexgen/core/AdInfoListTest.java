package com.facebook.ads.redexgen.core;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An answer holding a list of ads gives one entry per ad; an answer without the list is one ad.
 */
@RunWith(RobolectricTestRunner.class)
public class AdInfoListTest {

    @Test
    public void parsesOneEntryPerAd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdContext adContext = new AdContext(app, new AppContext2(app));
        JSONObject list = new JSONObject().put(AdInfoList.decodeString(19, 8, 20),
                new JSONArray().put(new JSONObject()).put(new JSONObject()).put(new JSONObject()));

        assertEquals(3, AdInfoList.parseAdInfoList(list, adContext).getItems().size());
        assertEquals(1, AdInfoList.parseAdInfoList(new JSONObject(), adContext).getItems().size());
    }
}
