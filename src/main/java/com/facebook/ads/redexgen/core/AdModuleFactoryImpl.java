/*
 * Acts as a lazily created, process-wide singleton factory that hands out ad bridges, fetchers,
 * view factories, error listeners, settings handlers and state objects. initialize builds one
 * AdRequest from cached config, stores any cached ad found for it, starts a settings loader and
 * then starts the request. Each step is skipped when its feature flag is off or its input is null.
 * The synchronized accessors build adBridge, errorEventListener and adState at most once per
 * instance. Text constants are read from a static byte table that the static initializer fills
 * before any outside call can reach decodeString.
 */
package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;

import com.facebook.ads.AdSettings;
import com.facebook.ads.internal.settings.AdInternalSettings;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderImpl;
import com.facebook.ads.redexgen.X.ProcessSettingsLoader;
import com.facebook.ads.redexgen.X.ProcessSettingsStore;

import java.util.Arrays;

public final class AdModuleFactoryImpl implements AdModuleFactory {
  public static byte[] stringBytes;
  public static AdModuleFactoryImpl instance;
  public ErrorEventListener errorEventListener;
  public AdBridge adBridge;
  @Nullable public AdRequest adRequest;
  public AdState adState;

  // Decodes an obfuscated string from the byte table.
  public static String decodeString(int offset, int length, int key) {
    byte[] bytes = Arrays.copyOfRange(stringBytes, offset, offset + length);

    for (int i = 0; i < bytes.length; i++) {
      // Each byte is XORed with the caller's key and then with 36; applying the same XOR again
      // would restore the stored byte.
      bytes[i] = (byte) (bytes[i] ^ key ^ 36);
    }

    // The bytes are turned into text with the platform default charset.
    return new String(bytes);
  }

  public static void initStringBytes() {
    stringBytes = new byte[]{39, 48, 37, 58, 39, 33, 6, 48, 38, 38, 60, 58, 59, 17, 52, 33, 52, 28, 59, 60, 33, 60, 52, 57, 60, 47, 48, 49, 18, 20, 24, 19, 18, 71, 22, 25, 78, 120, 110, 110, 116, 114, 115, 61, 121, 124, 105, 124, 61, 116, 115, 116, 105, 116, 124, 113, 116, 103, 120, 121};
  }

  @Nullable
  public static CachedAd findCachedAd(AppContext2 context, @Nullable AdRequest adRequest) {
    // A lookup happens only when ad caching is enabled and a request exists; otherwise null comes
    // back, which storeCachedAd then ignores.
    if (ViewUtils.isAdCacheEnabled(context) && adRequest != null) {
      return AdCache.getInstance().lookup(adRequest);
    }

    return null;
  }

  /**
   * Synchronizing on the class means two threads making the first call concurrently still get one
   * shared instance.
   */
  public static synchronized AdModuleFactoryImpl getInstance() {
    if (instance == null) {
      instance = new AdModuleFactoryImpl();
    }

    return instance;
  }

  @Nullable
  public static AdConfig loadAdConfig(AppContext2 context) {
    // Null here makes createAdRequest return null too, so initialize ends up with no request.
    if (!ViewUtils.isConfigCacheEnabled(context)) {
      return null;
    }

    return CacheManager.getAdConfig(context);
  }

  @Nullable
  public static AdRequest createAdRequest(AppContext2 context, @Nullable AdConfig adConfig) {
    // Both the preload flag and a non-null config are required, and a null config from
    // loadAdConfig always leads to null.
    if (ViewUtils.isPreloadEnabled(context) && adConfig != null) {
      // The test ad type string is passed only when a non-default test type is set; otherwise null
      // is passed.
      AdRequest2 request =
          new AdRequest2(
              context,
              decodeString(36, 0, 43),
              null,
              AdConfig4.DEFAULT,
              AdSettings.getTestAdType() != AdSettings.TestAdType.DEFAULT ? AdSettings.getTestAdType().getAdTypeString() : null,
              0,
              AdInternalSettings.isTestMode(context),
              AdSettings.isMixedAudience(),
              new BidPayload(),
              Sampler.captureSampled(ViewUtils.getSamplingValue(context)),
              null,
              null);
      // The request is wrapped in a callback and built through the shared factory on the
      // background thread pool.
      return AdRequestFactory.getInstance().create(
          adConfig, UrlBuilder.getBeaconUrl(context), new AdRequestCallback(request, context),
          ThreadPools.BACKGROUND);
    }

    return null;
  }

  static {
    initStringBytes();
  }

  public static void logInitialization() {
    DebugLogger.logDebugDetailed(decodeString(0, 28, 113), decodeString(36, 24, 57), decodeString(28, 8, 5));
  }

  public static void storeCachedAd(AppContext2 context, @Nullable CachedAd cachedAd) {
    if (ViewUtils.isAdCacheEnabled(context) && cachedAd != null) {
      AdCacheWriter.getInstance().store(cachedAd, context);
    }
  }

  public static void startSettingsLoader(AppContext2 context, @Nullable AdRequest adRequest) {
    if (ViewUtils.isSettingsLoaderEnabled(context) && adRequest != null) {
      // The new loader is not stored, so nothing in this class can reach it after the constructor
      // returns.
      new ProcessSettingsLoader(
          context, adRequest, new ProcessSettingsStore(),
          DynamicLoaderImpl.getBidderTokenProviderApi());
    }
  }

  public final synchronized void initialize(AppContext2 context) {
    // Once a request exists, repeat calls do nothing; if creation returned null, the next call
    // tries the whole chain again.
    if (this.adRequest == null) {
      this.adRequest = createAdRequest(context, loadAdConfig(context));
      // The request is created first because both the cache lookup and the settings loader skip
      // their work when it is null.
      storeCachedAd(context, findCachedAd(context, this.adRequest));
      startSettingsLoader(context, this.adRequest);

      if (this.adRequest != null) {
        // The request is started only after the cache write and the settings loader have been set
        // up.
        this.adRequest.start();
      }
    }
  }

  @Nullable
  public final synchronized AdRequest getAdRequest() {
    return this.adRequest;
  }

  @Override
  public final synchronized AdBridge getAdBridge(AppContext appContext) {
    // The bridge is created once and then reused, and the appContext argument plays no part in it.
    if (this.adBridge == null) {
      this.adBridge = new AdBridgeImpl(this);
    }

    return this.adBridge;
  }

  @Override
  public final AdConfig3 getAdConfig(AppContext2 context) {
    return AdConfigResolver.resolve(context);
  }

  @Override
  public final synchronized AdFetcher getAdFetcher(AppContext appContext) {
    // A fresh fetcher is built on every call; it is not cached like the bridge.
    return new AdFetcherImpl(appContext);
  }

  @Override
  public final synchronized AdViewFactory getAdViewFactory(AppContext appContext) {
    return new AdViewFactoryImpl(this, appContext);
  }

  @Override
  @Nullable
  public final synchronized ErrorEventListener getErrorReporter(AppContext appContext) {
    // The flag is checked on every call, so a listener built earlier is still held in the field
    // but is not returned while reporting is off.
    if (!ViewUtils.isErrorReportingEnabled(appContext)) {
      return null;
    }

    if (this.errorEventListener == null) {
      this.errorEventListener =
          AdLoaderFactory.getInstance().create(
              new ErrorEventReporter(this, appContext));
    }

    return this.errorEventListener;
  }

  @Override
  public final synchronized AdSettingsHandler getAdSettings(AppContext appContext) {
    return new AdSettingsImpl(this, appContext);
  }

  @Override
  public final synchronized AdState getAdState() {
    if (this.adState == null) {
      this.adState = new AdState();
      // The initialization log entry is written only when the state object is first created.
      logInitialization();
    }

    return this.adState;
  }
}
