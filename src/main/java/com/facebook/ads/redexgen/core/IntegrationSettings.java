/*
 * Works out which integration error mode applies. The mode stored in the shared settings bundle is
 * used, defaulting to crash debug mode when none is stored. Crash debug mode is then downgraded to
 * callback mode unless the app's ApplicationInfo marks it as debuggable.
 */
package com.facebook.ads.redexgen.core;

import android.content.pm.ApplicationInfo;

import com.facebook.ads.AdSettings;
import com.facebook.ads.internal.settings.AdInternalSettings;

import java.util.Arrays;

public final class IntegrationSettings {
   public static byte[] encodedBytes;

   static {
      initBytes();
   }

   public static AdSettings.IntegrationErrorMode getIntegrationErrorMode(AdContext adContext) {
      // The cast throws ClassCastException if something other than an IntegrationErrorMode is
      // stored under this key.
      AdSettings.IntegrationErrorMode integrationErrorMode = (AdSettings.IntegrationErrorMode)AdInternalSettings.sSettingsBundle.getSerializable(decodeString(0, 30, 54));
      // A missing entry yields null, which selects the crash debug default.
      if (integrationErrorMode == null) {
         integrationErrorMode = AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE;
      }

      // Crash mode only applies to debuggable apps; others fall back to callbacks.
      if (integrationErrorMode == AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE && !isDebuggable(adContext)) {
         integrationErrorMode = AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE;
      }

      return integrationErrorMode;
   }

   public static boolean isDebuggable(AdContext adContext) {
      // Tests the single debuggable bit; for example, flags of 0x2 give true and flags of 0 give
      // false.
      return (adContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
   }

   public static String decodeString(int start, int length, int key) {
      byte[] bytes = Arrays.copyOfRange(encodedBytes, start, start + length);
      for (int index = 0; index < bytes.length; index++) {
         // The subtraction wraps through the byte cast; one 30-byte slice uses the whole table.
         bytes[index] = (byte)(bytes[index] - key - 63);
      }

      return new String(bytes);
   }

   public static void initBytes() {
      encodedBytes = new byte[]{-56, -57, -63, -44, -66, -61, -55, -70, -68, -57, -74, -55, -66, -60, -61, -44, -70, -57, -57, -60, -57, -44, -62, -60, -71, -70, -44, -64, -70, -50};
   }
}
