/*
 * Opens a browser URL taken from one query parameter of the click URI, then reports through report
 * with the caller's extra data. onExecute opens the link only when withLogging is set, and
 * otherwise reports a null result without opening anything.
 */
package com.facebook.ads.redexgen.core;

import android.net.Uri;
import android.support.annotation.Nullable;

import java.util.Arrays;
import java.util.Map;

public final class BrowserOpenAction extends TrackedRequest {

  public static byte[] encodedStrings;

  static {
    initEncodedStrings();
  }

  public static final String TAG = BrowserOpenAction.class.getSimpleName();

  public final Uri uri;
  public final Map<String, String> extraData;

  public BrowserOpenAction(
      AdContext adContext,
      AdConfig3 adConfig,
      String placementId,
      Uri uri,
      Map<String, String> extraData,
      ActivityLifecycleTimer activityLifecycleTimer,
      boolean shouldCache) {
    super(adContext, adConfig, placementId, activityLifecycleTimer, shouldCache);
    this.uri = uri;
    this.extraData = extraData;
  }

  @Override
  @Nullable
  public final ActionResult openDeepLink() {
    ActionResult result = null;
    try {
      // Any exception, including Uri.parse getting null when the parameter is missing, sets
      // FAILURE. A successful open returns null.
      BrowserLauncher.openUrl(new BrowserLauncher(), adContext,
          Uri.parse(uri.getQueryParameter(decodeString(25, 4, 119))), clientToken);
    } catch (Exception e) {
      String message = decodeString(0, 25, 78) + uri.toString();
      result = ActionResult.FAILURE;
    }

    return result;
  }

  @Override
  public final void onExecute() {
    ActionResult actionResult = null;
    if (withLogging) {
      actionResult = openDeepLink();
    }
    report(extraData, actionResult);
  }

  // Decodes a slice of the encoded string table.
  public static String decodeString(int offset, int length, int key) {
    byte[] bytes = Arrays.copyOfRange(encodedStrings, offset, offset + length);
    for (int i = 0; i < bytes.length; i++) {
      // Each byte is XORed with key ^ 4, so for key 119 the mask is 115.
      bytes[i] = (byte) (bytes[i] ^ key ^ 4);
    }
    return new String(bytes);
  }

  public static void initEncodedStrings() {
    encodedStrings = new byte[] {12, 43, 35, 38, 47, 46, 106, 62, 37, 106, 37, 58, 47, 36, 106, 38, 35, 36, 33, 106, 63, 56, 38,
        112, 106, 31, 26, 29, 24};
  }
}
