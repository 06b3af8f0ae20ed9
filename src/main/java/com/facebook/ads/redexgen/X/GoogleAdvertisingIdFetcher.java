package com.facebook.ads.redexgen.X;

import android.support.annotation.Nullable;

import com.facebook.ads.redexgen.core.AppContext;

import java.lang.reflect.Method;

/**
 * Advertising-ID client: asks the advertising-ID service of Google Play services, when the app
 * bundles its client library, for the id and the limit-tracking flag. The client is looked up by
 * reflection, so apps without it get null. It blocks, so it must not run on the main thread.
 */
public final class GoogleAdvertisingIdFetcher {
    private static final String CLIENT_CLASS = "com.google.android.gms.ads.identifier.AdvertisingIdClient";

    @Nullable
    public static AdvertisingIdInfo A00(AppContext appContext) throws ReflectiveOperationException {
        Class<?> client;
        try {
            client = Class.forName(CLIENT_CLASS);
        } catch (ClassNotFoundException e) {
            return null;
        }
        Method getInfo = client.getMethod("getAdvertisingIdInfo", android.content.Context.class);
        Object info = getInfo.invoke(null, appContext.getApplicationContext());
        if (info == null) {
            return null;
        }
        String id = (String) info.getClass().getMethod("getId").invoke(info);
        boolean limitAdTracking = (Boolean) info.getClass().getMethod("isLimitAdTrackingEnabled").invoke(info);
        return new AdvertisingIdInfo(id, limitAdTracking, AdvertisingIdSource.A05);
    }
}
