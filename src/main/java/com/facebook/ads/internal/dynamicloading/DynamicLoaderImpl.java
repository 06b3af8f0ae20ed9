package com.facebook.ads.internal.dynamicloading;

import android.content.Context;
import android.support.annotation.Nullable;

import com.facebook.ads.internal.api.BidderTokenProviderApi;
import com.facebook.ads.internal.api.InitApi;
import com.facebook.ads.redexgen.core.AdsInitializer;
import com.facebook.ads.redexgen.core.AppContext;
import com.facebook.ads.redexgen.core.AppContext2;
import com.facebook.ads.redexgen.core.HeaderValueStore;

/**
 * The in-process loader returned by DynamicLoaderFactory. Its accessors hand out the in-process
 * implementations of the app-facing api interfaces: the start-up hooks and the bidder-token
 * provider, one of each per process.
 */
public final class DynamicLoaderImpl {
    private static final InitApi INIT_API = new StartUpHooks();
    private static final BidderTokenProvider BIDDER_TOKEN_PROVIDER = new BidderTokenProvider();

    DynamicLoaderImpl() {
    }

    public InitApi getInitApi() {
        return INIT_API;
    }

    public BidderTokenProviderApi createBidderTokenProviderApi() {
        return BIDDER_TOKEN_PROVIDER;
    }

    public static BidderTokenProviderApi getBidderTokenProviderApi() {
        return BIDDER_TOKEN_PROVIDER;
    }

    /**
     * The app-level context of a library context, or a new one around the app's context.
     */
    private static AppContext2 appContextOf(Context context) {
        if (context instanceof AppContext) {
            return ((AppContext) context).getAppContext();
        }
        return new AppContext2(context.getApplicationContext());
    }

    private static final class StartUpHooks implements InitApi {
        /**
         * An ad loaded before the app started the library starts it implicitly.
         */
        @Override
        public void onAdLoadInvoked(Context context) {
            AdsInitializer.ensureInitialized(appContextOf(context));
        }

        /**
         * Installs the crash handler once the settings allow it (it checks and installs once).
         */
        @Override
        public void maybeAttachCrashListener(Context context) {
            AdsInitializer.installCrashHandler(appContextOf(context));
        }

        /**
         * Starts the library on its own if the server settings ask for that.
         */
        @Override
        public void onAdEventManagerCreated(Context context) {
            AdsInitializer.initializeIfAutoInitEnabled(appContextOf(context));
        }
    }

    /**
     * Makes the token from the environment parameters and keeps it until the stored settings
     * change.
     */
    private static final class BidderTokenProvider implements BidderTokenProviderApi {
        @Nullable
        private volatile String token;

        @Override
        public String getBidderToken(Context context) {
            String current = this.token;
            if (current == null) {
                current = HeaderValueStore.getInstance().getEntry(appContextOf(context), true).getSignedPayload();
                this.token = current;
            }
            return current;
        }

        @Override
        public void A05() {
            this.token = null;
        }
    }
}
