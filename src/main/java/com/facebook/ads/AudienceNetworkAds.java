package com.facebook.ads;

import android.content.Context;
import android.support.annotation.Nullable;

import com.facebook.ads.internal.settings.MultithreadedBundleWrapper;
import com.facebook.ads.internal.util.common.ANActivityLifecycleCallbacksListener;
import com.facebook.ads.redexgen.core.AdsInitializer;
import com.facebook.ads.redexgen.core.AppContext2;
import com.facebook.ads.redexgen.core.BidderTokenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's entry to the library: starts it, with or without a listener told the result on the
 * main thread, and says whether it has been started.
 */
public final class AudienceNetworkAds {

    /**
     * Told once, on the main thread, how a start with this listener ended.
     */
    public interface InitListener {
        void onInitialized(InitResult result);
    }

    /**
     * The outcome of a start.
     */
    public interface InitResult {
        boolean isSuccess();

        String getMessage();
    }

    private AudienceNetworkAds() {
    }

    /**
     * Starts the library without a listener, as an ad load would start it on its own.
     */
    public static void initialize(Context context) {
        AdsInitializer.initialize(start(context));
    }

    /**
     * Settings of an explicit start: the placements the app will use and its listener.
     */
    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder(context);
    }

    public static boolean isInitialized(Context context) {
        return AdsInitializer.isInitialized();
    }

    /**
     * Registers the early activity-state collector, so activities the app shows before the start
     * completes are known, and wraps the app's context for the library.
     */
    private static AppContext2 start(Context context) {
        ANActivityLifecycleCallbacksListener.registerActivityCallbacks(context);
        return new AppContext2(context.getApplicationContext());
    }

    public static final class InitSettingsBuilder {
        private final Context context;
        @Nullable
        private InitListener initListener;
        @Nullable
        private ArrayList<String> placementIds;

        private InitSettingsBuilder(Context context) {
            this.context = context;
        }

        /**
         * Placements sent with the bidder token at start-up, so the server tells their types.
         */
        public InitSettingsBuilder withPlacementIds(List<String> placementIds) {
            this.placementIds = new ArrayList<>(placementIds);
            return this;
        }

        public InitSettingsBuilder withInitListener(InitListener initListener) {
            this.initListener = initListener;
            return this;
        }

        /**
         * The first explicit start sets the library going and tells the listener when it is done;
         * a later one tells it at once.
         */
        public void initialize() {
            MultithreadedBundleWrapper settings = new MultithreadedBundleWrapper();
            if (this.placementIds != null) {
                settings.putStringArrayList(BidderTokenHelper.decodeString(159, 14, 116), this.placementIds);
            }
            AdsInitializer.initializeWithLogging(start(this.context), settings, this.initListener, 1);
        }
    }
}
