/*
 * Builds an error report from an ErrorInfo2 and delivers it, as a SafeRunnable2 job, to the debug
 * event sink held by ServiceInitializer. doWork first asks ServiceInitializer whether to skip the
 * report and bumps an analytics counter. It then picks a message text and a parameter map, adds
 * the event type, code, extra JSON, disk space and request id to the map, and hands both to the
 * sink. Any Throwable raised on the way goes to ServiceInitializer.reportError instead of
 * propagating. Keys and messages come from decode, which relies on the static block having run
 * initStrings.
 */
package com.facebook.ads.redexgen.core;

import android.text.TextUtils;

import com.facebook.ads.redexgen.X.EventLoggingSettings;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class ErrorReportTask extends SafeRunnable2 {
    /**
     * Table that initStrings fills on class load; every decode call slices it, so it must be set
     * before the first decode.
     */
    public static byte[] encodedStrings;
    public final int code;
    public final AppContext appContext;
    public final ErrorInfo2 errorInfo;
    public final DebugInfoProvider provider;
    public final String eventType;

    public static void initStrings() {
        encodedStrings = new byte[]{39, 48, 39, 47, 42, 39, 36, 42, 35, 25, 34, 47, 53, 45, 25, 53, 54, 39, 37, 35, 0, 33, 38, 49, 35, 100, 39, 54, 37, 55, 44, 100, 38, 33, 39, 37, 49, 55, 33, 100, 55, 1, 42, 50, 45, 54, 43, 42, 41, 33, 42, 48, 0, 37, 48, 37, 20, 54, 43, 50, 45, 32, 33, 54, 100, 42, 43, 48, 100, 45, 42, 46, 33, 39, 48, 33, 32, 103, 97, 118, 96, 109, 100, 113, 75, 119, 123, 112, 113, 23, 0, 6, 10, 23, 1, 58, 1, 4, 17, 4, 7, 4, 22, 0, 0, 5, 5, 8, 21, 8, 14, 15, 0, 13, 62, 8, 15, 7, 14, 92, 102, 97, 100, 47, 102, 124, 47, 97, 122, 99, 99, 46, 23, 0, 20, 16, 0, 22, 17, 58, 12, 1, 10, 8, 10, 1, 12, 29, 27, 12, 26, 23, 30, 11, 24};
   }

    static {
        initStrings();
   }

    @Override // com.facebook.ads.redexgen.core.SafeRunnable2
    public final void doWork() {
        try {
            // A skip returns before anything else happens, so skipped reports are not counted
            // either.
            if (ServiceInitializer.shouldSkipReport(this.appContext, this.eventType, this.code, this.errorInfo)) {
                return;
          }

            // The counter key joins the ERROR request type name, a decoded one-character separator
            // and the event type, giving one counter per event type.
            AnalyticsLogger2.incrementCounter(this.appContext, RequestType.ERROR.toString() + decode(154, 1, 103) + this.eventType);
            Throwable cause = this.errorInfo.getCause();
            String message;
            // Message precedence: the cause's stack trace wins; the error's own full trace is used
            // only when that setting is on; otherwise the error's plain message text is used.
            if (cause != null) {
                message = StackTraceUtil.getFormattedStackTrace(this.appContext, cause);
          } else if (EventLoggingSettings.isFullStackTraceEnabled(this.appContext)) {
                message = StackTraceUtil.getFormattedStackTrace(this.appContext, this.errorInfo);
          } else {
                message = decode(119, 0, 59) + this.errorInfo.getMessage();
          }

            Map<String, String> map;
            // Map precedence: default params when that setting is on, else the provider's debug
            // info, else (debug mode only) an empty map, else default params. The puts below write
            // into whichever map is chosen, so it must accept writes.
            if (EventLoggingSettings.isDefaultParamsEnabled(this.appContext)) {
                map = this.appContext.getEnvironmentInfo().getDefaultParams();
          } else if (this.provider != null) {
                map = this.provider.getDebugInfo();
          } else if (ServiceInitializer.debugMode) {
                // The missing-provider case is reported with errorInfo as the cause, but the
                // report still goes out with an empty map.
                ServiceInitializer.reportError(new RuntimeException(decode(20, 57, 1), this.errorInfo));
                map = new HashMap<>();
          } else {
                map = this.appContext.getEnvironmentInfo().getDefaultParams();
          }

            map.put(decode(147, 7, 43), this.eventType);
            map.put(decode(77, 12, 81), String.valueOf(this.code));
            JSONObject extraData = this.errorInfo.getExtraData();
            // The extra-data entry is added only when the error carries extra JSON, as its string
            // form.
            if (extraData != null) {
                map.put(decode(104, 15, 36), extraData.toString());
          }

            // Disk space is attached only for two specific decoded event types, and only when a
            // value is known.
            if (decode(142, 5, 44).equals(this.eventType) || decode(89, 15, 32).equals(this.eventType)) {
                String lastDiskSpace = this.appContext.getEnvironmentInfo().getLastDiskSpace();
                if (lastDiskSpace != null) {
                    map.put(decode(0, 20, 3), lastDiskSpace);
              }
          }

            String requestId = this.appContext.getRequestId();
            // TextUtils.isEmpty covers both null and "", so neither kind of request id is sent.
            if (!TextUtils.isEmpty(requestId)) {
                map.put(decode(132, 10, 32), requestId);
          }

            // The sink is read at send time; with none registered, the report is dropped and a
            // RuntimeException is reported instead.
            DebugEventSink debugEventSink = ServiceInitializer.getDebugEventSinkReference().get();
            if (debugEventSink != null) {
                debugEventSink.onDebugEvent(message, map, this.appContext);
          } else {
                RuntimeException runtimeException = new RuntimeException(decode(119, 13, 74));
                ServiceInitializer.reportError(runtimeException);
          }
      } catch (Throwable e) {
            ServiceInitializer.reportError(e);
      }
   }

    public ErrorReportTask(AppContext appContext, String eventType, int code, ErrorInfo2 errorInfo, DebugInfoProvider provider) {
        super();
        this.appContext = appContext;
        this.eventType = eventType;
        this.code = code;
        this.errorInfo = errorInfo;
        this.provider = provider;
   }

    // Decodes a string from the encoded string table
    public static String decode(int start, int length, int base) {
        // Copies length bytes starting at start; copyOfRange throws if start is past the table's
        // end and pads with zero bytes if the range runs over it. Each byte is then XORed with
        // base and 69.
        byte[] buffer = Arrays.copyOfRange(encodedStrings, start, length + start);
        for (int index = 0; index < buffer.length; index++) {
            buffer[index] = (byte) (buffer[index] ^ base ^ 69);
      }
        return new String(buffer);
   }
}
