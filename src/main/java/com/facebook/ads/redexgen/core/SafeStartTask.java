/*
 * Runs AdAdapterBase.start for the owner as a SafeRunnable2. Any Exception it throws is caught
 * here and logged at ERROR level to the owner context's error logger, so the failure goes no
 * further.
 */
package com.facebook.ads.redexgen.core;

import java.util.Arrays;

public final class SafeStartTask extends SafeRunnable2 {
   public static byte[] encodedBytes;
   public final AdAdapterBase owner;

   static {
      initBytes();
   }

   public SafeStartTask(AdAdapterBase owner) {
      this.owner = owner;
   }

   @Override
   public final void doWork() {
      try {
         AdAdapterBase.start(this.owner);
      } catch (Exception e) {
         // Only Exception is caught, so an Error thrown by start still propagates.
         this.owner.adContext.getErrorLogger().logError(decodeString(0, 3, 107), LogLevel.ERROR, new ErrorInfo2(e));
      }

   }

   public static String decodeString(int start, int length, int key) {
      byte[] bytes = Arrays.copyOfRange(encodedBytes, start, start + length);
      for (int index = 0; index < bytes.length; index++) {
         // Subtraction wraps through the byte cast; one 3-byte slice uses the whole table.
         bytes[index] = (byte)(bytes[index] - key - 9);
      }

      return new String(bytes);
   }

   public static void initBytes() {
      encodedBytes = new byte[]{-43, -28, -35};
   }
}
