/*
 * Builds and settles batches of logged events for an upload cycle. The JSON payload comes from an
 * in-memory event store, optionally merged by timestamp with events persisted in a file log. The
 * class also decides whether stored events have grown past a configured limit and processes the
 * per-event results that come back. Result codes decide whether an event is retry-counted, handed
 * back to the store or blocked, and one reserved entry replaces settings. Keys and log strings
 * come from a byte table decoded on demand, which the static initializer fills before any use.
 */
package com.facebook.ads.redexgen.core;

import android.util.Log;
import android.util.Pair;

import com.facebook.ads.internal.api.BuildConfigApi;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;
import com.facebook.ads.redexgen.X.EventBatchSource;
import com.facebook.ads.redexgen.X.EventLoggingSettings;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RemoteConfigHandler implements EventBatchSource {
   public static byte[] ENCODED;
   public static final String LOG_TAG;
   public AppContext2 appContext;
   public EventStore eventStore;

   static {
      initEncoded();
      LOG_TAG = RemoteConfigHandler.class.getSimpleName();
   }

   public RemoteConfigHandler(AppContext2 context, EventStore store) {
      this.appContext = context;
      this.eventStore = store;
   }

   /**
    * Sets the cap to the sum of both lengths, with a null array counting as 0, so mergeByTimestamp
    * keeps every readable event.
    */
   public static JSONArray mergeArrays(JSONArray persisted, JSONArray builtEvents) {
      int targetSize = 0;
      if(persisted != null) {
         targetSize += persisted.length();
      }

      if(builtEvents != null) {
         targetSize += builtEvents.length();
      }

      return mergeByTimestamp(persisted, builtEvents, targetSize);
   }

   // Merges two event arrays ordered by timestamp, keeping at most maxEntries events.
   public static JSONArray mergeByTimestamp(JSONArray a, JSONArray b, int maxEntries) {
      // When either side is null, the other is returned unchanged with no cap applied, and it may
      // itself be null.
      if(a == null) {
         return b;
      }

      if(b == null) {
         return a;
      }

      int countA = a.length();
      int countB = b.length();
      JSONArray result = new JSONArray();
      int indexA = 0;
      int indexB = 0;
      JSONObject objA = null;
      JSONObject objB = null;
      // Double.MAX_VALUE marks an empty slot; each side holds at most one loaded object, and a
      // slot is refilled only after its object has been emitted.
      double timeA = Double.MAX_VALUE;
      double timeB = Double.MAX_VALUE;

      // Each pass emits at most one object and uses up one unit of budget, while a pass where both
      // loads fail emits nothing. Example: a times [1,3], b times [2], cap 3: pass one emits 1,
      // pass two loads 3 and emits 2, then both indexes are exhausted and the leftover 3 is added
      // below, giving [1,2,3].
      while((indexA < countA || indexB < countB) && maxEntries > 0) {
         if(indexA < countA && objA == null) {
            try {
               objA = a.getJSONObject(indexA);
               timeA = objA.getDouble(decode(368, 4, 107));
            } catch (JSONException e) {
               if(BuildConfigApi.isDebug()) {
                  Log.e(LOG_TAG, decode(263, 33, 36) + indexA, e);
               }

               objA = null;
               timeA = Double.MAX_VALUE;
            }

            // The index advances even after a failed read, so an entry that is not an object or
            // lacks a numeric time field is skipped rather than read again.
            indexA++;
         }

         if(indexB < countB && objB == null) {
            try {
               objB = b.getJSONObject(indexB);
               timeB = objB.getDouble(decode(368, 4, 107));
            } catch (JSONException e) {
               if(BuildConfigApi.isDebug()) {
                  Log.e(LOG_TAG, decode(330, 25, 121) + indexB, e);
               }

               objB = null;
               timeB = Double.MAX_VALUE;
            }

            indexB++;
         }

         if(objA == null && objB == null) {
            continue;
         }

         // The strict less-than means that on equal timestamps the a-side entry goes first, which
         // puts persisted events ahead of stored ones in both callers.
         if(objA == null || timeB < timeA) {
            result.put(objB);
            objB = null;
            timeB = Double.MAX_VALUE;
         } else {
            result.put(objA);
            objA = null;
            timeA = Double.MAX_VALUE;
         }

         maxEntries--;
      }

      // The loop stops once both indexes are exhausted, which can leave one loaded object
      // unemitted; it is added only while budget remains, so at the cap it is dropped.
      if(maxEntries > 0) {
         if(objA != null) {
            result.put(objA);
         } else if(objB != null) {
            result.put(objB);
         }
      }

      return result;
   }

   /**
    * Builds the uncapped payload from all stored events, merged with every file-logged event when
    * file logging is on and the file yields any. The first stored event, if present, goes under a
    * separate key. Returns null when there is no event array or a put fails.
    */
   private JSONObject buildPayload() {
      JSONObject metadata = this.eventStore.getFirstEvent();
      JSONArray pending = this.eventStore.getAllEvents();
      if(EventLoggingSettings.isFileEventLogEnabled(this.appContext)) {
         JSONArray persisted = EventLogManager.readEvents(this.appContext);
         if(persisted != null && persisted.length() > 0) {
            pending = mergeArrays(persisted, pending);
         }
      }

      JSONObject file = null;
      if(pending != null) {
         try {
            file = new JSONObject();
            if(metadata != null) {
               file.put(decode(106, 6, 1), metadata);
            }

            file.put(decode(59, 6, 16), pending);
         } catch (JSONException e) {
            file = null;
         }
      }

      return file;
   }

   private JSONObject buildLimitedPayload(int limit) {
      // The store returns a metadata object and an event array for this limit as a Pair; the file
      // log is read with its own batch size, and the merge is capped at limit plus that size.
      Pair batch = this.eventStore.getEventPayload(limit);
      JSONObject metadata = (JSONObject)batch.first;
      JSONArray events = (JSONArray)batch.second;
      if(EventLoggingSettings.isFileEventLogEnabled(this.appContext)) {
         int batchSize = EventLoggingSettings.A0F(this.appContext);
         JSONArray persisted = EventLogManager.readEventsFromFile(this.appContext, batchSize);
         if(persisted != null && persisted.length() > 0) {
            events = mergeByTimestamp(persisted, events, limit + batchSize);
         }
      }

      JSONObject file = null;
      if(events != null) {
         try {
            file = new JSONObject();
            if(metadata != null) {
               file.put(decode(106, 6, 1), metadata);
            }

            file.put(decode(59, 6, 16), events);
         } catch (JSONException e) {
            file = null;
         }
      }

      return file;
   }

   /**
    * A key the file log marks as pending retry has its retry count raised; any other key is passed
    * to the event store.
    */
   private void discardByKey(String key) {
      if(EventLogManager.isPendingRetry(key)) {
         EventLogManager.incrementRetryCount(key);
      } else {
         this.eventStore.hasPendingEvent(key);
      }
   }

   @Override
   public final JSONObject A46() {
      // A positive setting selects the capped payload, while zero or a negative value sends
      // everything.
      int batchSize = EventLoggingSettings.A01(this.appContext);
      if(batchSize > 0) {
         return this.buildLimitedPayload(batchSize);
      }

      return this.buildPayload();
   }

   @Override
   public final boolean A7M() {
      // A setting below 1 means there is no cap, so this returns false. Otherwise it is true when
      // stored plus file-logged counts exceed the setting: for example, 30 + 25 against 50 is
      // true, while 30 + 20 is false.
      int maxCount = EventLoggingSettings.A01(this.appContext);
      if(maxCount < 1) {
         return false;
      }

      int memCount = this.eventStore.getFirstRowId();
      int diskCount = EventLogManager.getPendingEventCount(this.appContext);
      return memCount + diskCount > maxCount;
   }

   @Override
   public final void A8T() {
      int maxAttempts = EventLoggingSettings.getEventRetryLimit(this.appContext);
      // Events past the retry limit are deleted, and a positive count is reported as a warning;
      // the file log is flushed either way.
      int failedCount = this.eventStore.deleteEvents(maxAttempts);
      if(failedCount > 0) {
         AdFetcher fetcher = this.appContext.getErrorLogger();
         fetcher.logError(decode(296, 8, 79), LogLevel.WARNING, new ErrorInfo2(decode(15, 44, 27) + failedCount));
      }

      EventLogManager.flushEvents(this.appContext);
   }

   @Override
   public final void A8w(JSONArray responseEvents) {
      int len = responseEvents.length();
      // A malformed entry is only logged in debug builds and the loop continues, so one bad entry
      // does not stop the others being settled.
      for(int idx = 0; idx < len; idx++) {
         try {
            JSONObject entry = responseEvents.getJSONObject(idx);
            discardByKey(entry.getString(decode(243, 2, 123)));
         } catch (JSONException e) {
            if(BuildConfigApi.isDebug()) {
               Log.e(LOG_TAG, decode(181, 62, 80), e);
            }
         }
      }
   }

   @Override
   public final boolean A8y(JSONArray updates) {
      boolean success = true;
      boolean sdkEnabled = EventLoggingSettings.isFileEventLogEnabled(this.appContext);

      for(int i = 0; i < updates.length(); i++) {
         try {
            JSONObject action = updates.getJSONObject(i);
            String eventName = action.getString(decode(243, 2, 123));
            // One reserved name carries a settings string instead of a result code; it updates
            // settings and may attach a crash listener, skipping both the code handling and the
            // response listener.
            if(decode(304, 26, 37).equals(eventName)) {
               String encodedSettings = action.getString(decode(249, 14, 51));
               ViewUtils.A0J(this.appContext).update(encodedSettings);
               DynamicLoaderFactory.makeLoader(this.appContext).getInitApi().maybeAttachCrashListener(this.appContext);
            } else {
               // A missing or non-integer code throws, which clears success and skips the response
               // listener for that entry.
               int code = action.getInt(decode(245, 4, 29));
               if(code == 1) {
                  if(BuildConfigApi.isDebug()) {
                     String msg = decode(156, 25, 71) + eventName + decode(1, 14, 44);
                     String eventDisplayName = this.eventStore.getStringByKey(eventName);
                     if(eventDisplayName != null) {
                        String detail = decode(409, 36, 84) + eventDisplayName;
                     }
                  }

                  // Code 1, like codes 2000 to 2999, blocks the name only when the store lacks it
                  // and file logging is on, and neither range clears success.
                  if(!this.eventStore.containsKey(eventName) && sdkEnabled) {
                     EventLogManager.blockEvent(eventName);
                  }
               } else if(code >= 1000 && code < 2000) {
                  if(BuildConfigApi.isDebug()) {
                     Log.e(LOG_TAG, decode(372, 37, 37) + code + decode(355, 13, 75) + eventName + decode(0, 1, 29));
                  }

                  // Codes 1000 to 1999 are the only result codes that clear success.
                  discardByKey(eventName);
                  success = false;
               } else if(code >= 2000 && code < 3000) {
                  if(BuildConfigApi.isDebug()) {
                     Log.e(LOG_TAG, decode(65, 41, 77) + code + decode(355, 13, 75) + eventName + decode(0, 1, 29));
                  }

                  if(!this.eventStore.containsKey(eventName) && sdkEnabled) {
                     EventLogManager.blockEvent(eventName);
                  }
               }

               // Every parsed non-settings entry, including codes outside the handled ranges,
               // reaches the response listener as its JSON text.
               this.appContext.getResponseListener().onResponse(this.appContext, action.toString());
            }
         } catch (JSONException e) {
            if(BuildConfigApi.isDebug()) {
               Log.e(LOG_TAG, decode(112, 44, 112) + i + decode(0, 1, 29), e);
            }

            success = false;
         }
      }

      return success;
   }

   @Override
   public final void AAJ() {
      this.eventStore.clearEvents();
      EventLogManager.clearEventLog(this.appContext);
   }

   // Decodes an entry of the XOR-obfuscated string table.
   public static String decode(int offset, int length, int key) {
      // Copies the slice so the shared table stays unchanged; each byte is XORed with the key and
      // 3, then read with the platform default charset.
      byte[] bytes = Arrays.copyOfRange(ENCODED, offset, offset + length);
      for(int i = 0; i < bytes.length; i++) {
         bytes[i] = (byte)(bytes[i] ^ key ^ 3);
      }

      return new String(bytes);
   }

   public static void initEncoded() {
      ENCODED = new byte[]{48, 15, 92, 90, 76, 76, 74, 92, 92, 73, 90, 67, 67, 86, 1, 92, 125, 116, 125, 108, 125, 124,
            56, 125, 110, 125, 118, 108, 107, 56, 125, 96, 123, 125, 125, 124, 125, 124, 56, 106, 125, 108, 106, 97,
            56, 116, 113, 117, 113, 108, 54, 56, 91, 119, 109, 118, 108, 34, 56, 118, 101, 118, 125, 103, 96, 29,
            43, 60, 56, 43, 60, 110, 60, 43, 58, 59, 60, 32, 43, 42, 110, 32, 33, 32, 99, 60, 43, 58, 60, 55, 47,
            44, 34, 43, 110, 43, 60, 60, 33, 60, 110, 45, 33, 42, 43, 110, 118, 109, 105, 103, 108, 113, 38, 29, 18,
            17, 31, 22, 83, 7, 28, 83, 3, 18, 1, 0, 22, 83, 0, 22, 1, 5, 22, 1, 83, 1, 22, 0, 3, 28, 29, 0, 22, 83,
            18, 7, 83, 3, 28, 0, 26, 7, 26, 28, 29, 83, 23, 33, 54, 50, 33, 54, 100, 52, 54, 43, 39, 33, 55, 55, 33,
            32, 100, 33, 50, 33, 42, 48, 13, 32, 100, 21, 50, 58, 63, 54, 55, 115, 39, 60, 115, 35, 50, 33, 32, 54,
            115, 50, 61, 115, 54, 37, 54, 61, 39, 115, 58, 61, 115, 54, 37, 54, 61, 39, 32, 115, 50, 33, 33, 50, 42,
            115, 53, 60, 33, 115, 55, 58, 32, 35, 50, 39, 48, 59, 115, 53, 50, 58, 63, 38, 33, 54, 125, 17, 28, 125,
            113, 122, 123, 86, 85, 81, 68, 69, 66, 85, 111, 83, 95, 94, 86, 89, 87, 114, 73, 70, 69, 75, 66, 7, 83,
            72, 7, 87, 70, 85, 84, 66, 7, 67, 66, 69, 82, 64, 107, 72, 64, 98, 81, 66, 73, 83, 7, 70, 83, 7, 40, 45,
            56, 45, 46, 45, 63, 41, 64, 67, 71, 82, 83, 84, 67, 11, 69, 73, 72, 64, 79, 65, 11, 67, 80, 67, 72, 82,
            11, 75, 71, 65, 79, 69, 47, 20, 27, 24, 22, 31, 90, 14, 21, 90, 10, 27, 8, 9, 31, 90, 31, 12, 31, 20,
            14, 90, 27, 14, 90, 104, 46, 39, 58, 104, 45, 62, 45, 38, 60, 1, 44, 104, 28, 1, 5, 13, 117, 67, 84, 80,
            67, 84, 6, 84, 67, 82, 83, 84, 72, 67, 66, 6, 84, 67, 82, 84, 95, 71, 68, 74, 67, 6, 67, 84, 84, 73, 84,
            6, 69, 73, 66, 67, 6, 18, 33, 50, 57, 35, 119, 35, 46, 39, 50, 119, 39, 37, 56, 52, 50, 36, 36, 50, 51,
            119, 53, 46, 119, 35, 63, 50, 119, 36, 50, 37, 33, 50, 37, 109, 119};
   }
}
