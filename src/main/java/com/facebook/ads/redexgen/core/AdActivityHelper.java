/*
 * Builds and reads the intents that launch AudienceNetworkActivity for an ad.
 * createAdActivityIntent tags the intent with the ad's identity id and records the AdContext in a
 * weak set, and findAdForIntent later matches that id against the set. startAdActivity repacks the
 * intent's extras into one byte-array extra before launching, and unpackBundleFromIntent reverses
 * this with a caller-supplied class loader. packBundle and unpackBundle serialize a Bundle the
 * same way under a separate key.
 */
package com.facebook.ads.redexgen.core;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.support.annotation.Nullable;

import com.facebook.ads.AudienceNetworkActivity;
import com.facebook.ads.internal.util.activity.AdActivityIntent;

import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class AdActivityHelper {

    /**
     * These three keys join the Package object's string form with a decoded suffix, so their
     * values follow the package this class is in.
     */
    public static final String bundleExtraKey;
    public static final String idExtraKey;
    public static final String intentExtraKey;
    /**
     * Backed by a WeakHashMap, so an AdContext drops out once nothing else references it, and
     * findAdForIntent then returns null for its id.
     */
    public final static Set<AdContext> activeAds;
    public static final Package pkg;
    /**
     * Mutable global switch; when true, every later launch adds the new-task and multiple-task
     * flags.
     */
    public static boolean newTask = false;

    public static byte[] stringData;

    public static void initStringData() {
        stringData = new byte[] {116, 27, 30, 20, 13, 5, 21, 8, 19, 29, 19, 20, 27, 22, 5, 31, 2, 14, 8, 27, 9, 65, 115, 100, 119, 118, 50, 97, 102, 115, 102, 119, 50, 112, 103, 124, 118, 126, 119, 50, 123, 97, 50, 119, 127, 98, 102, 107, 51, 42, 69, 64, 74, 83, 91, 69, 64, 91, 75, 70, 78, 91, 77, 64, 91, 79, 65, 93, 96, 15, 10, 0, 25, 17, 29, 15, 24, 11, 10, 17, 29, 26, 15, 26, 11, 17, 10, 15, 26, 15};
    }

    static {
        initStringData();
        pkg = AdActivityHelper.class.getPackage();
        bundleExtraKey = pkg + decode(68, 22, 59);
        idExtraKey = pkg + decode(49, 19, 113);
        intentExtraKey = pkg + decode(0, 21, 47);
        activeAds = Collections.newSetFromMap(new WeakHashMap<AdContext, Boolean>());
    }

    public static void startAdActivity(
        final AdContext adContext, final AdActivityIntent intent) {
        // The activity is started with the repacked copy, not with the intent passed in.
        final Intent finalIntent = addBundleToIntent(intent);
        if (newTask) {
            finalIntent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        }
        adContext.getApplicationContext().startActivity(finalIntent);
    }

    public static Intent addBundleToIntent(final Intent intent) {
        // cloneFilter copies the intent's routing fields but not its extras or flags, so the flags
        // are copied next and the extras are packed as bytes.
        Intent newIntent = intent.cloneFilter();
        newIntent.setFlags(intent.getFlags());
        Parcel bundleParcel = Parcel.obtain();
        bundleParcel.writeBundle(intent.getExtras());
        // All original extras travel as one marshalled byte array under intentExtraKey.
        newIntent.putExtra(intentExtraKey, bundleParcel.marshall());
        // Returns the parcel to the pool, so it is recycled only after marshall has produced the
        // bytes.
        bundleParcel.recycle();
        return newIntent;
    }

    public static Intent unpackBundleFromIntent(
        final Intent intent, final ClassLoader classLoader) {
        Intent newIntent = intent.cloneFilter();
        newIntent.setFlags(intent.getFlags());
        Bundle bundle = new Bundle();

        Parcel bundleParcel = Parcel.obtain();
        byte[] bytes = intent.getByteArrayExtra(intentExtraKey);
        // Without the packed extra, the result gets an empty Bundle instead of the original
        // extras.
        if (bytes != null) {
            bundleParcel.unmarshall(bytes, 0, bytes.length);
            bundleParcel.setDataPosition(0);
            // The supplied class loader is used to rebuild any Parcelable classes stored in the
            // bundle.
            bundle = bundleParcel.readBundle(classLoader);
            bundleParcel.recycle();
        }
        newIntent.putExtras(bundle);
        return newIntent;
    }

    /**
     * Serializes the second argument and stores the bytes in the first argument under
     * bundleExtraKey.
     */
    public static void packBundle(Bundle fromBundle, Bundle toBundle) {
        Parcel bundleParcel = Parcel.obtain();
        bundleParcel.writeBundle(toBundle);
        fromBundle.putByteArray(bundleExtraKey, bundleParcel.marshall());
        bundleParcel.recycle();
    }

    public static Bundle unpackBundle(
        final Bundle bundle, final ClassLoader classLoader) {
        Parcel parcel = Parcel.obtain();
        byte[] bytes = bundle.getByteArray(bundleExtraKey);
        // A bundle that was never passed through packBundle fails here.
        if (bytes == null) {
            throw new IllegalStateException(decode(21, 28, 103));
        }
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        Bundle unpackedBundle = parcel.readBundle(classLoader);
        parcel.recycle();
        return unpackedBundle;
    }

    @Nullable
    public static AdContext findAdForIntent(final Intent intent) {
        AdContext adContext = null;
        // A null id, meaning the extra is absent, returns null without scanning activeAds.
        String intentAdId = intent.getStringExtra(idExtraKey);
        if (intentAdId != null) {
            for (AdContext activeAd : activeAds) {
                if (intentAdId.equals(activeAd.getIdentity().getId())) {
                    adContext = activeAd;
                    break;
                }
            }
        }
        return adContext;
    }

    public static AdActivityIntent createAdActivityIntent(
        final AdContext adContext) {
        AdActivityIntent activityIntent = new AdActivityIntent(
            adContext.getApplicationContext(),
            getActivityClass());

        activityIntent.putExtra(idExtraKey, adContext.getIdentity().getId());
        // Registering the ad here is what lets findAdForIntent resolve the id later, for as long
        // as the AdContext stays referenced elsewhere.
        activeAds.add(adContext);
        return activityIntent;
    }

    public static Class getActivityClass() {
        return AudienceNetworkActivity.class;
    }

    public static String decode(final int index, final int length, final int key) {
        byte[] bytes = Arrays.copyOfRange(stringData, index, index + length);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (bytes[i] ^ key ^ 117);
        }
        return new String(bytes);
    }
}
