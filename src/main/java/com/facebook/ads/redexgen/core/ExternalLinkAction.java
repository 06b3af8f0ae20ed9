package com.facebook.ads.redexgen.core;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.ads.redexgen.X.EventPriority;

import java.util.Arrays;
import java.util.Map;

public final class ExternalLinkAction extends BaseAction {

  public static byte[] encodedStrings;

  static {
    initEncodedStrings();
  }

  public static final String TAG = ExternalLinkAction.class.getSimpleName();

  public final Uri uri;
  public final Map<String, String> extraData;

  public ExternalLinkAction(
      AdContext adContext,
      AdConfig3 adConfig,
      String placementId,
      Uri uri,
      Map<String, String> mExtraData) {
    super(adContext, adConfig, placementId);
    this.uri = uri;
    this.extraData = mExtraData;
  }

  @Override
  public final void execute() {
    EventPriority requestMethod;
    requestMethod = EventPriority.A03;

    String methodName = uri.getQueryParameter(decodeString(4, 8, 72));
    if (!TextUtils.isEmpty(methodName)) {
      try {
        // The parameter is an index into EventPriority.values(). "1" selects the second constant,
        // while "abc", "-1" or an index past the end leaves A03.
        requestMethod = EventPriority.values()[Integer.valueOf(methodName)];
      } catch (Exception e) {
        // Don't care the failure of parse method
      }
    }

    // The link query parameter is passed through unchecked and may be null.
    adConfig.openExternalLink(clientToken, extraData, uri.getQueryParameter(decodeString(0, 4, 21)), requestMethod);
  }

  // Decodes a slice of the encoded string table.
  public static String decodeString(int offset, int length, int key) {
    byte[] bytes = Arrays.copyOfRange(encodedStrings, offset, offset + length);
    for (int i = 0; i < bytes.length; i++) {
      bytes[i] = (byte) (bytes[i] ^ key ^ 0x23);
    }
    return new String(bytes);
  }

  public static void initEncodedStrings() {
    encodedStrings = new byte[] {66, 79, 70, 83, 27, 25, 2, 4, 25, 2, 31, 18};
  }
}
