// Stand-in for the bridge to the companion login SDK, which is not part of this build. That SDK
// would give the app-scoped id of the logged-in user; without it no such id exists, so the bridge
// gives null and environment parameters leave the id out.
package com.facebook.ads.internal.bridge.fbsdk;

import android.support.annotation.Nullable;

public final class FBLoginASID {
    private FBLoginASID() {
    }

    @Nullable
    public static String getFBLoginASID() {
        return null;
    }
}
