/*
 * Beyond the flow the class comment gives, handleResponse takes each fetched or cached response
 * string, parses it, and records waterfall side data. It then turns the parse type into a
 * loaded-ad task or an error task. requestTime is the shared clock: load sets it first, and every
 * elapsed time logged here is measured from it. The static accessor methods at the end let the
 * task and callback classes reach the loader's private fields and methods.
 */
package com.facebook.ads.redexgen.core;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.facebook.ads.internal.api.BuildConfigApi;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;
import com.facebook.ads.internal.protocol.AdErrorType;
import com.facebook.ads.redexgen.X.LastAdResponseCache;
import com.facebook.ads.redexgen.X.SignalClientManager;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Loads one ad request. It checks connectivity, reuses a fresh cached response when one exists,
 * and otherwise fetches on the shared pool. Every outcome reaches the listener through
 * MainThreadRunner.post.
 */
public final class AdLoader {
    /**
     * Byte table filled once by initStringBytes in the static block; decodeString reads slices of
     * it.
     */
    public static byte[] stringBytes;
    /**
     * One cached pool shared by every AdLoader: threads are created on demand and reused when
     * idle. It is also handed to AdPreloader.preload.
     */
    public static final Executor executor;
    /**
     * Created before the executor in the static block because the pool is built with this factory.
     */
    public static final PriorityThreadFactory threadFactory;
    public final String baseUrl;
    public final AdContext context;
    @Nullable
    public String challenge;
    /**
     * Set through setExtraParams; may be null, which handleResponse checks before reading it.
     */
    public Map<String, String> extraParams;
    public AdLoadListener listener;
    public AdRequest2 pendingRequest;
    /**
     * Stays -1 until load runs.
     */
    public long requestTime = -1;
    public final AdResponseParser responseParser;

    static {
        // Runs first so the table is ready before any decodeString call.
        initStringBytes();
        threadFactory = new PriorityThreadFactory();

        executor = Executors.newCachedThreadPool(threadFactory);
    }
    public AdLoader(AdContext context) {
        this.context = context;
        this.responseParser = AdResponseParser.getInstance();
        // Computed once per loader, so later changes to the URL prefix or its cache are not seen
        // by this instance.
        this.baseUrl = UrlBuilder.getApiUrl();
    }

    public final void load(AdRequest2 adRequest2) {
        // Set before the connectivity check so the offline error also logs an elapsed time.
        this.requestTime = System.currentTimeMillis();
        if (NetworkTypeResolver.getNetworkType(this.context) == NetworkType.NOT_CONNECTED) {
            // In the offline branch pendingRequest is left unchanged and no task is queued.
            reportInvalidContext();
            AdErrorType adErrorType = AdErrorType.NETWORK_ERROR;
            String string=decodeString(86,21,17);

            this.context.getEventLogger().logError(TimeUtil.elapsedSince(this.requestTime), adErrorType.getErrorCode(), string, adErrorType.isPublicError());
            MainThreadRunner.post(new ErrorTask(this, new AdError2(adErrorType, string)));
            return;
        }
        // Stored before either path so handleResponse can use it later to update
        // LastAdResponseCache.
        this.pendingRequest = adRequest2;
        DeviceInfoCollector.startSensors(this.context);
        // When LastAdResponseCache.A08 accepts the request, no fetch is made: a non-null A02
        // string is replayed, and a null one becomes LOAD_TOO_FREQUENTLY.
        if (LastAdResponseCache.A08(adRequest2)) {
            String string2 = LastAdResponseCache.A02(adRequest2);
            if (string2!=null) {
                // The replayed response is passed on with a request time of 0.
                startRequest(string2, 0);
                return;
            }
            AdErrorType adErrorType = AdErrorType.LOAD_TOO_FREQUENTLY;
            this.context.getEventLogger().logError(TimeUtil.elapsedSince(this.requestTime), adErrorType.getErrorCode(), adErrorType.getDefaultErrorMessage(), adErrorType.isPublicError());
            MainThreadRunner.post(new ErrorTask(this, AdError2.create(adErrorType, null)));
            return;
        }
        // Otherwise the request is fetched off the caller's thread on the shared pool.
        executor.execute(new LoadTask(this, adRequest2));
    }

    private void reportInvalidContext() {
        // The 2/3 switch is only a null check on context. A warning is logged only when context is
        // non-null and offline reporting is enabled.
        switch (this.context != null ? 2 : 3) {
            case 2:
                if (ViewUtils.isOfflineReportEnabled(this.context)) {
                    ErrorInfo2 errorInfo2 = new ErrorInfo2(decodeString(24,5,51));
                    errorInfo2.setLevel(1);
                    this.context.getErrorLogger().logError(decodeString(117,7,100), LogLevel.WARNING, errorInfo2);
                    return;
                }
                return;
            case 3:
                return;
            default:
                return;
        }
    }

    private void startRequest(String cachedHtml, long requestTime) {
        // Wraps the response in a ResponseTask so parsing runs on the pool rather than on the
        // caller's thread.
        executor.execute(new ResponseTask(this, cachedHtml, requestTime));
    }

    /**
     * The waterfall side effects run before the switch, so they also run for an ERROR result that
     * carries a waterfall. Any exception thrown anywhere in the try block, including a
     * JSONException from parse, becomes a PARSER_FAILURE error.
     */
    private void handleResponse(String response, long requestTime) {
        try {
            ParseResult parseResult = this.responseParser.parse(this.context, response, requestTime, this.challenge);
            String errorMessage;
            AdWaterfall waterfall = parseResult.getWaterfall();
            // Receives the raw response whether or not a waterfall was parsed.
            SignalClientManager.A05(this.context.getAppContext(), response);
            if (waterfall != null) {
                this.context.getAppContext().setRequestId(waterfall.getRequestId());
                DynamicLoaderFactory.makeLoader(this.context).getInitApi().maybeAttachCrashListener(this.context);
                FallbackUrlStore.save(this.context.getAppContext(), waterfall.getFallbackUrl());
                // Stores the config's timeout together with the pending request.
                LastAdResponseCache.A05(waterfall.getConfig().getTimeoutMs(), this.pendingRequest);
                AdPreloader.preload(this.context, executor, waterfall);
                ErrorInfo2 errorInfo2 = new ErrorInfo2(decodeString(29,7,69) + BuildConfigApi.getVersionName(this.context));
                errorInfo2.setLevel(1);
                errorInfo2.setRetryable(false);
                this.context.getErrorLogger().logEvent(decodeString(17,7,72), LogLevel.INFO, errorInfo2);
            }
            switch (parseResult.getType()) {
                case SUCCESS:
                    // The cast assumes a SUCCESS result is an AdLoader2, which parseAdResponse
                    // returns.
                    AdLoader2 loadedAdResult = (AdLoader2) parseResult;
                    if (waterfall != null) {
                        if (waterfall.getConfig().isCookiesEnabled()) {
                            // The raw response is cached only when the config enables cookies.
                            LastAdResponseCache.A07(response, this.pendingRequest);
                        }
                        String monitorId = null;
                        if (this.extraParams != null) {
                            monitorId = this.extraParams.get(decodeString(0,17,62));
                        }
                        // The connector binds only when the parsed challenge and the monitor id
                        // are both non-empty.
                        if (!TextUtils.isEmpty(parseResult.getChallenge()) && !TextUtils.isEmpty(monitorId)) {
                            new MessengerConnector(this.context, monitorId, parseResult.getChallenge()).bind();
                        }
                    }
                    this.context.getEventLogger().logLoaded(TimeUtil.elapsedSince(this.requestTime));
                    dispatchLoadedAd(loadedAdResult);
                    return;
                case ERROR:
                    ErrorResult errorResult = (ErrorResult) parseResult;
                    errorMessage = errorResult.getErrorMessage();
                    // An unrecognised code falls back to ERROR_MESSAGE.
                    AdErrorType errorType = AdErrorType.adErrorTypeFromCode(errorResult.getErrorCode(), AdErrorType.ERROR_MESSAGE);
                    // Receives the original message, which may still be null at this point.
                    logError(errorResult.getErrorCode(), errorMessage);
                    if (errorMessage == null) {
                        // A null message is replaced by the whole raw response for logging and for
                        // the listener.
                        errorMessage = response;
                    }
                    this.context.getEventLogger().logError(TimeUtil.elapsedSince(this.requestTime), errorType.getErrorCode(), errorMessage, errorType.isPublicError());
                    postResult(AdError2.create(errorType, errorMessage));
                    return;
                default:
                    AdErrorType adErrorType = AdErrorType.UNKNOWN_RESPONSE;
                    // Any other parse type is reported as UNKNOWN_RESPONSE, with the raw response
                    // as its message.
                    this.context.getEventLogger().logError(TimeUtil.elapsedSince(this.requestTime), adErrorType.getErrorCode(), response, adErrorType.isPublicError());
                    postResult(AdError2.create(adErrorType, response));
                    return;
            }
        } catch (Exception e) {
            String errorMessage = e.getMessage();
            AdErrorType errorType2 = AdErrorType.PARSER_FAILURE;
            this.context.getEventLogger().logError(TimeUtil.elapsedSince(this.requestTime), errorType2.getErrorCode(), errorMessage, errorType2.isPublicError());
            postResult(AdError2.create(errorType2, errorMessage));
        }
    }

    private void logError(int errorCode, String errorMessage) {
        DebugLogger.logDebugDetailed(decodeString(107,10,51), decodeString(70,16,55), decodeString(62,8,3));
        String errorFormat = decodeString(36,26,99);
        // The format string takes the code and then the message; Locale.US keeps the digits ASCII.
        DebugLogger.logDebug(decodeString(107,10,51), String.format(Locale.US, errorFormat, new Object[]{Integer.valueOf(errorCode), errorMessage}));
    }

    private void dispatchLoadedAd(AdLoader2 ad) {
        // The loaded task is posted before the prefetch check, so the listener is notified whether
        // or not prefetch starts.
        MainThreadRunner.post(new LoadedAdTask(this, ad));
        switch (ViewUtils.isAdPrefetchEnabled(this.context) ? 2 : 4) {
            case 2:
                // A null AdRequest from the factory means nothing is started.
                AdRequest adRequest = AdModuleFactoryImpl.getInstance().getAdRequest();
                if (adRequest != null) {
                    adRequest.start();
                    return;
                }
                return;
            case 4:
                return;

        }
    }

    private void notifyResponseReceived(AdLoader2 ad) {
        // With no listener set, the loaded ad is dropped.
        if (this.listener != null) {
            this.listener.onAdLoaded(ad);
        }
    }

    private void postResult(AdError2 error) {
        MainThreadRunner.post(new ErrorTask(this, error));
    }

    private void notifyLoaded(AdError2 error) {
        // Forwards the error to onAdError only when a listener is set.
        if (this.listener != null) {
            this.listener.onAdError(error);
        }
    }

    private RequestCallback createCallback(final long requestTime) {
        // The callback keeps this loader and the given request time.
        return new ResponseCallbackImpl(this,requestTime);

    }

    public final void setListener(AdLoadListener listener) {
        this.listener = listener;
    }

    // Decodes a slice of the encoded string table.
    public static String decodeString(int i, int length, int seed) {
        // Arrays.copyOfRange pads with zero bytes if the slice runs past the table end. Each byte
        // then has seed+92 subtracted and wraps through the byte cast; for example a byte of 10
        // with seed 5 becomes -87.
        byte[] subArray = Arrays.copyOfRange(stringBytes, i,i+length);


        int index=0;
        while (index<subArray.length){
            subArray[index] =(byte)(subArray[index]-seed-92);
            index++;

        }

        // Built with the platform default charset.
        return new String(subArray);
    }

    public static void initStringBytes() {
        stringBytes = new byte[]{-35, -26, -29, -33, -24, -18, -7, -20, -33, -21, -17, -33, -19, -18, -7, -29, -34, 11, 9, 18,
                9, 22, 13, 7, -48, -31, -33, -37, -35, -22, 20, -63, -13, -17, -37, -63, 13, 46, -33, 5, 40, 43, 43,
                -33, 36, 49, 49, 46, 49, -33, 34, 46, 35, 36, -33, 26, -28, 50, 28, -33, -28, 50, -111, -107, -61, -59,
                -108, -107, -59, -107, -31, -30, -77, -39, -36, -33, -33, -77, 5, -8, -10, -8, -4, 9, -8, -9, -69, -36,
                -115, -37, -46, -31, -28, -36, -33, -40, -115, -48, -36, -37, -37, -46, -48, -31, -42, -36, -37, -3, -2,
                -43, -8, -5, -5, -41, -2, -2, -6, 46, 37, 52, 55, 47, 50, 43};
    }
    /**
     * These static accessors and forwarders exist so the task and callback classes can reach
     * private state and methods.
     */
    public static AdContext getContext(AdLoader adLoader) {
        return adLoader.context;
    }

    public static String getChallenge(AdLoader adLoader) {
        return adLoader.challenge;
    }

    public static Map getExtraParams(AdLoader adLoader) {
        return adLoader.extraParams;
    }

    public static long getRequestTime(AdLoader adLoader) {
        return adLoader.requestTime;
    }
    public static String getBaseUrl(AdLoader adLoader) {
        return adLoader.baseUrl;
    }

    public static AdRequest2 getPendingRequest(AdLoader adLoader) {
        return adLoader.pendingRequest;
    }

    public static AdResponseParser getResponseParser(AdLoader adLoader) {
        return adLoader.responseParser;
    }

    public static void postResultFor(AdLoader adLoader, AdError2 adError) {
        adLoader.postResult(adError);
    }

    public static void startRequestFor(AdLoader adLoader, String response, long requestTime) {
        adLoader.startRequest(response,requestTime);
    }

    public static void handleResponseFor(AdLoader adLoader, String response, long requestTime) {
        adLoader.handleResponse(response,requestTime);
    }

    public static void notifyLoadedFor(AdLoader adLoader, AdError2 adError) {
        adLoader.notifyLoaded(adError);
    }

    public static void notifyResponseReceivedFor(AdLoader adLoader, AdLoader2 adLoader2) {
        adLoader.notifyResponseReceived(adLoader2);
    }

    public static RequestCallback createCallbackFor(AdLoader adLoader, long requestTime) {
        return adLoader.createCallback(requestTime);
    }

    /**
     * Returns its argument so the call can be used as an expression.
     */
    public static Map setExtraParams(AdLoader adLoader, Map extraParams) {
        adLoader.extraParams=extraParams;
        return extraParams;
    }
}
