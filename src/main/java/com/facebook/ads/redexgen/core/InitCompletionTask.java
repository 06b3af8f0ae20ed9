/*
 * Runs SDK initialization steps as a SafeRunnable2 task and can report the outcome to a listener.
 * doWork first initializes the module factory and, if conditions allow, fetches a bidder token;
 * any Throwable from these steps is logged and swallowed. Services are then set up in either case,
 * and a non-null listener receives an InitResult marked true.
 */
package com.facebook.ads.redexgen.core;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.internal.settings.MultithreadedBundleWrapper;

import java.util.Arrays;

public final class InitCompletionTask extends SafeRunnable2 {
    public final AppContext2 sdk;
    public final MultithreadedBundleWrapper bundleWrapper;
    public final AudienceNetworkAds.InitListener initListener;
    public static byte[] keyBytes;

    static {
        initKeys();
    }
    public static void initKeys() {
        keyBytes = new byte[] { 
        89, 110, 97, 42, 121, 127, 105, 105, 
        111, 121, 121, 108, 127, 102, 102, 115, 
        42, 99, 100, 99, 126, 99, 107, 102, 
        99, 112, 111, 110, 43 };
    }
    // Decodes a slice of the obfuscated string table.
    public static String decryptString2(int i, int i2, int i3) {
        byte[] copyOfRange = Arrays.copyOfRange(keyBytes, i, i + i2);
        for (int i4 = 0; i4 < copyOfRange.length; i4++) {
            // Each byte is XORed with i3 and with 45; for i3 = 39 the combined mask is 10.
            copyOfRange[i4] = (byte) (copyOfRange[i4] ^ i3 ^ 45);
        }
        return new String(copyOfRange);
    }

    public InitCompletionTask(AppContext2 context, MultithreadedBundleWrapper wrapper,
                               AudienceNetworkAds.InitListener listener) {
        this.sdk = context;
        this.bundleWrapper = wrapper;
        this.initListener = listener;
    }

    @Override
    public final void doWork() {
        try {
            AdModuleFactoryImpl.getInstance().initialize(this.sdk);
            // The bidder token is fetched only while AdsInitializer's completed flag is false and
            // ViewUtils.canInitialize returns true.
            if (!AdsInitializer.getInitCompleted().get() && ViewUtils.canInitialize(this.sdk)) {
                BidderTokenHelper.fetchBidderToken(this.sdk, this.bundleWrapper);
            }
        } catch (Throwable th) {
            this.sdk.getErrorLogger().logException(th);
        }
        // Sits outside the try, so services are set up even when factory initialization or the
        // token fetch threw.
        AdsInitializer.setUpServices(this.sdk);
        if (this.initListener != null) {
            // The result is built with true even when a failure was caught above, because the
            // catch only logs it.
            AdsInitializer.dispatchInitResult(this.initListener, new InitResult(true, decryptString2(0, 29, 39)));
        }
    }
}
