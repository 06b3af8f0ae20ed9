/*
 * Gathers device, app, network and advertising-ID values into a string map and packs them into a
 * deflated, Base64-encoded JSON payload. A one-time static setup, guarded by initState, reads a
 * token from a per-process SharedPreferences file into cachedToken. The same setup starts a
 * SessionInitTask on its own thread and, if asked, waits for it to finish. getEnvironmentParams
 * builds the map, while buildPayload adds the advertising ID and user agent, removes keys the
 * filter rejects, and encodes the rest. Every static field is shared by all instances in the
 * process.
 */
package com.facebook.ads.redexgen.core;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64OutputStream;
import android.util.DisplayMetrics;

import com.facebook.ads.internal.bridge.fbsdk.FBLoginASID;
import com.facebook.ads.internal.settings.AdInternalSettings;
import com.facebook.ads.internal.util.process.ProcessUtils;
import com.facebook.ads.redexgen.X.ProcessSettingsStore;
import com.facebook.ads.redexgen.X.JsonMapUtils;
import com.facebook.ads.redexgen.X.AdvertisingIdManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.DeflaterOutputStream;

import org.json.JSONObject;

public final class EnvParamsCollector implements EnvParamsProvider {
  public static byte[] stringBytes;

  static {
    initStringBytes();
  }

  /**
   * A value of 0 means setup has not started or has failed, and compareAndSet(0, 1) in
   * ensureInitialized lets only one caller run it.
   */
  public static final AtomicInteger initState = new AtomicInteger(0);
  @Nullable
  public static String cachedToken = null;
  public static final TokenStore2 sessionCache =
      TokenStoreFactory.getStore();
  /**
   * Holds the map most recently built by getEnvironmentParams.
   */
  public static final AtomicReference<Map<String, String>> lastParams = new AtomicReference<>();
  /**
   * Ensures the hash-failure error is logged once per process, however many lookups fail.
   */
  public static final AtomicBoolean hashErrorReported = new AtomicBoolean();
  public final AppContext context;
  public final PackageInfoHelper deviceInfo;
  public final ProcessSettingsStore tokenProvider;

  // Decodes an obfuscated string from the byte table.
  public static String decodeString(int offset, int length, int key) {
    byte[] bytes = Arrays.copyOfRange(stringBytes, offset, offset + length);

    for (int i = 0; i < bytes.length; i++) {
      bytes[i] = (byte) (bytes[i] - key - 45);
    }

    return new String(bytes);
  }

  public static void initStringBytes() {
    stringBytes = new byte[]{-29, -34, -7, -35, -37, -35, -30, -33, -7, -18, -19, -7, -25, -19, -19, -27, -28, -23, -31, -12, -23, -17, -18, -1, -13, -27, -14, -10, -23, -29, -27, -5, -21, -6, -19, -19, -10, 7, -16, -19, -15, -17, -16, -4, -93, -78, -78, -63, -81, -85, -80, -63, -75, -90, -83, -63, -72, -89, -76, -75, -85, -79, -80, -103, -118, -111, -91, -119, -121, -106, -121, -120, -113, -110, -113, -102, -97, -65, -46, -53, -63, -55, -62, -22, -27, 0, -12, -16, -10, -13, -28, -26, -50, -52, -43, -52, -39, -48, -54, -33, -40, -22, -10, -36, -17, -26, -25, -29, -40, -16, -36, -23, -72, -53, -53, -55, -64, -71, -52, -53, -64, -58, -59, -42, -64, -69, -44, -17, -9, -6, -13, -14, -82, 2, -3, -82, -16, 3, -9, -6, -14, -82, 3, 1, -13, 0, -82, 2, -3, -7, -13, -4, 78, -57, -50, -55, -55, -54, -41, -28, -39, -44, -48, -54, -45, -28, -54, -35, -39, -41, -58, -40, -61, -63, -48, -48, -59, -60, -33, -55, -60, -45, -110, -117, -122, -111, -106, -51, -33, -44, -51, -33, -37, -49, -39, -45, -41, -38, -50, -52, -41, -48, -36, -57, -46, -42, -57, -40, -57, -45, -39, -90, -85, -75, -50, -45, -40, -39, -58, -47, -47, -54, -41, 123, 118, 120, 115, -21, -20, -11, -6, -16, -5, 0, 125, 127, 127, -127, -113, -113, -123, 126, -123, -120, -123, -112, -107, -101, -127, -118, 125, 126, -120, -127, -128, -61, -70, -55, -52, -60, -57, -64, -44, -55, -50, -59, -70, -95, -109, -95, -95, -105, -99, -100, -83, -94, -105, -101, -109, -57, -39, -49, -54, -77, -80, -80, -75, -90, -91, -56, -58, -72, -59, -46, -76, -70, -72, -63, -57, 113, 126, 113, 124, 127, 119, -108, -124, -109, -122, -122, -113, -96, -104, -118, -123, -107, -119, 124, -127, -117, 118, -83, -85, -68, -68, -77, -81, -68, -47, -51, -52, -17, -37, -3, -16, -15, -2};
  }

  public EnvParamsCollector(AppContext appContext, boolean z, ProcessSettingsStore settingsStorage) {

    this.context = appContext;
    this.deviceInfo = new PackageInfoHelper(appContext);
    this.tokenProvider = settingsStorage;
    // Passes z through, so a true value makes the constructor block until the session task
    // finishes.
    ensureInitialized(appContext, z);
  }

  public static String getCachedToken() {
    return cachedToken;
  }

  @SuppressLint({"CatchGeneralException"})
  @Nullable
  public static String computeApkHash(AppContext appContext, String str) {
    // The APK at the named package's sourceDir is hashed; any exception, such as a missing
    // package, gives null.
    try {
      return ApkHasher.computeHash(
          appContext.getPackageManager().getApplicationInfo(str, 0).sourceDir);
    } catch (Exception e) {
      // Only the first failure is reported.
      if (hashErrorReported.compareAndSet(false, true)) {
        appContext.getErrorLogger()
            .logError(
                decodeString(92, 7, 58),
                LogLevel.APK_HASH_FAILED,
                new ErrorInfo2(e));
      }

      return null;
    }
  }

  /**
   * Returns the same result as computeApkHash, including null on failure.
   */
  public static String getApkHash(AppContext appContext, String str) {
    return computeApkHash(appContext, str);
  }

  public static String setCachedToken(String token) {
    cachedToken = token;
    // The argument is returned unchanged, so callers can set and use the token in one expression.
    return token;
  }

  @Nullable
  public static Map<String, String> getLastParams() {
    return lastParams.get();
  }

  public static AtomicInteger getInitState() {
    return initState;
  }

  @SuppressLint({"CatchGeneralException"})
  public static void ensureInitialized(AppContext appContext, boolean z) {
    if (initState.compareAndSet(0, 1)) {
      try {
        String token = decodeString(328, 9, 94);

        SharedPreferences sharedPreferences =
            appContext.getSharedPreferences(ProcessUtils.getProcessSpecificName(token, appContext), 0);

        PackageInfoHelper packageInfoHelper = new PackageInfoHelper(appContext);
        // The key includes the app version name, so a token stored under another version is not
        // found and cachedToken stays null.
        String prefKey = decodeString(317, 4, 14) + packageInfoHelper.getVersionName();

        cachedToken = sharedPreferences.getString(prefKey, null);

        FutureTask<Boolean> futureTask =
            new FutureTask<>(
                new SessionInitTask(appContext, sharedPreferences, prefKey));

        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(futureTask);
        // shutdown stops new submissions but lets the task already submitted run to completion,
        // after which the thread ends.
        executor.shutdown();

        if (z) {
          // Waiting is optional; if the task itself threw, get rethrows that as an
          // ExecutionException, which the catch below handles.
          futureTask.get();
        }
      } catch (Exception e) {
        // Any failure resets the state to 0, so the next call to ensureInitialized runs the whole
        // setup again.
        initState.set(0);
      }
    }
  }

  @Override
  public final Map<String, String> getEnvironmentParams() {
    // Setup is started here without waiting, unlike buildPayload, which blocks on it.
    ensureInitialized(this.context, false);
    DeviceInfoCollector.startSensors(this.context);
    DeviceInfoCollector.recordAvailableStorage(this.context);
    HashMap hashMap = new HashMap();
    ParamsBuilder.addDeviceParams(this.context, hashMap);
    hashMap.put(decodeString(196, 6, 94), Locale.getDefault().toString());

    // Density comes from a shared static field rather than from the DisplayMetrics read below.
    float density = ViewStyleUtils.density;

    DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
    int widthPixels = dm.widthPixels;
    int heightPixels = dm.heightPixels;

    hashMap.put(decodeString(227, 7, 122), String.valueOf(density));
    // Width is given in density-independent units, truncated: 1080 px at density 2.75 gives 392.7,
    // which is sent as 392.
    hashMap.put(decodeString(305, 12, 20), String.valueOf((int) (widthPixels / density)));
    hashMap.put(decodeString(31, 13, 123), String.valueOf((int) (heightPixels / density)));
    hashMap.put(decodeString(112, 14, 74), AdvertisingIdManager.A03());
    hashMap.put(decodeString(83, 9, 116), AdvertisingIdManager.A00().getSource().name());
    hashMap.put(decodeString(0, 14, 109), String.valueOf(AdvertisingIdManager.A00().A04()));
    hashMap.put(
        decodeString(77, 6, 80), UserAgentHelper.reportUserAgent(this.context.getAppContext(), this.deviceInfo));
    hashMap.put(decodeString(321, 7, 61), this.deviceInfo.getNetworkOperatorName());
    hashMap.put(decodeString(192, 4, 97), this.deviceInfo.getManufacturer());
    hashMap.put(decodeString(283, 6, 52), String.valueOf(sessionCache.value));
    hashMap.put(decodeString(214, 9, 88), this.deviceInfo.getInstallerPackageName2());
    hashMap.put(decodeString(63, 14, 25), RuntimeInfo.getSummary());
    hashMap.put(decodeString(255, 12, 72),
        String.valueOf(NetworkTypeResolver.getNetworkType(this.context).code));

    hashMap.put(decodeString(267, 12, 33),
        TimeUtil.formatSeconds(this.context.getAdState().getStartTime()));

    // cachedToken may still be null if setup found no stored entry or has not finished, and in
    // that case the key is omitted.
    if (cachedToken != null) {
      hashMap.put(decodeString(211, 3, 56), cachedToken);
    }

    String str = TokenStoreFactory.getToken(this.context);

    if (str != null) {
      hashMap.put(decodeString(187, 5, 95), str);
    }

    hashMap.put(decodeString(182, 5, 16), String.valueOf(DeviceStatus.getStatus(this.context)));

    String service = AdInternalSettings.getMediationService();

    if (service != null) {
      hashMap.put(decodeString(14, 17, 115), service);
    }

    hashMap.put(decodeString(234, 21, 15),
        String.valueOf(this.deviceInfo.hasPermission()));

    // A network type of -1 leaves this key out of the map.
    if (this.deviceInfo.getNetworkType() != -1) {
      hashMap.put(decodeString(44, 19, 53),
          String.valueOf(this.deviceInfo.getNetworkType()));

    }

    hashMap.put(decodeString(202, 9, 89),
        DeviceInfo.buildDeviceInfoJson(this.context));

    hashMap.put(decodeString(299, 6, 3), JsonMapUtils.A01(DeviceInfoCollector.getSnapshot()));

    if (LoginAsidConfig.isEnabled(this.context)) {
      // The service variable is reused to hold the login ASID, which is added only when it is
      // non-null.
      service = FBLoginASID.getFBLoginASID();

      if (service != null) {
        hashMap.put(decodeString(279, 4, 89), service);
      }
    }

    // The map object itself is stored, not a copy, so entries put or removed later, including
    // those in buildPayload, also show up through getLastParams.
    lastParams.set(hashMap);

    hashMap.put(decodeString(172, 10, 83), SdkInfo.get());

    String credential = this.tokenProvider.A03(this.context);

    if (credential != null && !TextUtils.isEmpty(credential)) {
      // The credential is added only when it is non-empty.
      hashMap.put(decodeString(153, 19, 88), credential);
    }

    hashMap.put(decodeString(99, 13, 106), String.valueOf(true));

    return hashMap;
  }

  @Override
  public final String getSignedPayload() {
    // Builds the payload with the default filter from ParamFilterFactory.
    return buildPayload(ParamFilterFactory.getParamValue());
  }

  @Override
  public final String buildPayload(ParamFilter filter) {
    // Blocks until the session task has run, so cachedToken is settled before the map is built.
    ensureInitialized(this.context, true);

    ByteArrayOutputStream bos = null;
    Base64OutputStream bo = null;
    DeflaterOutputStream doz = null;

    String payloadString = null;

    try {
      bos = new ByteArrayOutputStream();
      bo = new Base64OutputStream(bos, 0);
      // Data flows JSON bytes, then deflate, then Base64 with flag 0, which is Base64.DEFAULT,
      // then into the byte buffer.
      doz = new DeflaterOutputStream(bo);

      Map<String, String> paramMap = getEnvironmentParams();

      // If no advertising ID is held yet, one is requested before it is read into the map.
      if (TextUtils.isEmpty(AdvertisingIdManager.A00().A03())) {
        AdvertisingIdManager.A07(this.context);
      }

      paramMap.put(decodeString(223, 4, 5), AdvertisingIdManager.A00().A03());
      paramMap.put(decodeString(289, 10, 70),
          UserAgentHelper.buildUserAgentString(this.deviceInfo, this.context.getAppContext(), false));

      // Drop every parameter the filter does not accept.
      Iterator<Map.Entry<String, String>> iterator = paramMap.entrySet().iterator();

      while (iterator.hasNext()) {
        // Entries are removed through the iterator, which avoids a ConcurrentModificationException
        // while walking the map.
        if (!filter.accepts(iterator.next().getKey())) {
          iterator.remove();
        }
      }

      JSONObject jsonObject = new JSONObject(paramMap);
      // The JSON text is turned into bytes with the platform default charset.
      doz.write(jsonObject.toString().getBytes());
      // Closing the deflater finishes the compressed stream and closes the Base64 stream beneath
      // it, so the buffer holds the full output before it is read.
      doz.close();

      // replaceAll treats its first argument as a regular expression, and every match in the
      // Base64 text is replaced.
      payloadString = bos.toString().replaceAll(decodeString(152, 1, 23), decodeString(223, 0, 37));
    } catch (IOException e) {
      // An IOException is rethrown unchecked, so callers never receive a partial payload.
      throw new RuntimeException(decodeString(126, 26, 97), e);
    } finally {
      // On the error path the streams may still be open, so they are closed here; closing an
      // already-closed stream again is harmless, and any errors are ignored.
      if (doz != null) {
        try {
          doz.close();
        } catch (IOException e) {
          // ignored
        }
      }
      try {
        if (bo != null) {
          bo.close();
        }
        if (bos != null) {
          bos.close();
        }
      } catch (IOException e) {
        // ignored
      }
    }

    return payloadString;
  }
}
