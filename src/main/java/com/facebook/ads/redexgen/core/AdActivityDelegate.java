package com.facebook.ads.redexgen.core;

import android.content.Intent;
import android.os.Bundle;

/**
 * One page of the ad activity, driven by the activity's lifecycle.
 */
public interface AdActivityDelegate {
    void onCreate(Intent intent, Bundle bundle, EventBus eventBus);

    void onPause(boolean z);

    void onResume(boolean z);

    void onDestroy();

    void onSaveInstanceState(Bundle bundle);
}
