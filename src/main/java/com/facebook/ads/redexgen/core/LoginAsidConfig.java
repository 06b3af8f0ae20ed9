package com.facebook.ads.redexgen.core;

import android.content.Context;

/**
 * Remote setting: whether environment parameters carry the app-scoped id of the companion login
 * SDK. Off unless the server turns it on.
 */
public final class LoginAsidConfig {
    private LoginAsidConfig() {
    }

    public static boolean isEnabled(Context context) {
        return ViewUtils.A0J(context).A1d("login_asid_enabled", false);
    }
}
