package com.facebook.ads.redexgen.core;

import android.app.Activity;
import android.os.Bundle;

/**
 * Told by ActivityLifecycleTracker each time an Activity of the app is created.
 */
public interface ActivityListener {
    void onActivityCreated(Activity activity, Bundle bundle);
}
