/*
 * Records a redirect click by reporting the extra data with a null result and opens nothing
 * itself. Callers read the destination through getTargetUri.
 */
package com.facebook.ads.redexgen.core;

import android.net.Uri;

import java.util.Arrays;
import java.util.Map;

public final class RedirectAction extends TrackedRequest {

  public static byte[] encodedStrings;

  static {
    initEncodedStrings();
  }

  public final Uri uri;
  public Map<String, String> extraData;

  public RedirectAction(
      AdContext adContext,
      AdConfig3 adConfig3,
      String placementId,
      Uri uri,
      Map<String, String> extraData) {
    // No lifecycle timer is passed, and caching is always on for this action.
    super(adContext, adConfig3, placementId, /* activityLifecycleTimer*/ null, true);
    this.uri = uri;
    this.extraData = extraData;
  }

  @Override
  public final void onExecute() {
    report(extraData, /* openLinkResult*/ null);
  }

  public final Uri getTargetUri() {
    // Uri.parse throws NullPointerException when the query parameter is missing.
    return Uri.parse(uri.getQueryParameter(decodeString(0, 4, 115)));
  }

  // Decodes a slice of the encoded string table.
  public static String decodeString(int offset, int length, int key) {
    byte[] bytes = Arrays.copyOfRange(encodedStrings, offset, offset + length);
    for (int i = 0; i < bytes.length; i++) {
      // Each byte drops by key + 120. With key 115 that is 235, the same as adding 21 modulo 256.
      bytes[i] = (byte) (bytes[i] - key - 120);
    }
    return new String(bytes);
  }

  public static void initEncodedStrings() {
    encodedStrings = new byte[] {87, 84, 89, 86};
  }
}
