package com.facebook.ads.internal.util.activity;

import android.content.Context;
import android.content.Intent;

/**
 * An intent that starts the library's full-screen ad activity (AdActivityHelper makes it and
 * starts it with its extras packed into one).
 */
public class AdActivityIntent extends Intent {

    public AdActivityIntent(Context context, Class<?> activityClass) {
        super(context, activityClass);
    }
}
