/*
 * Keeps an append-only log file of JSON events, one object per line, in the app's files directory,
 * plus a stored event count in shared preferences; both names are made per process by
 * ProcessUtils. writeEventLog appends entries built by buildEventPayload, readEventsFromFile hands
 * out stored events, and flushEvents rewrites the file to drop events that are blocked or over the
 * retry limit. Retry state lives only in memory in blockedEventIds and eventRetryCounts, and it is
 * cleared by every flush and every log reset. File access and the count update after writing or
 * resetting run while holding the shared lock.
 */
package com.facebook.ads.redexgen.core;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.internal.api.BuildConfigApi;
import com.facebook.ads.internal.util.process.ProcessUtils;
import com.facebook.ads.redexgen.X.EventLoggingSettings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EventLogManager {
    /**
     * Name of this class, used as the log tag for debug-only error messages.
     */
    public static final String logTag;
    /**
     * Monitor held by each method that touches the log file; Java monitors are reentrant, so
     * writeEventLog can call createEventLogEntry and therefore itself again without deadlocking.
     */
    public static final Object lock;

    /**
     * Event IDs that went over the retry limit.
     * Any events with ID matching ones in this set are skipped.
     */
    public static final Set<String> blockedEventIds;

    /**
     * Map of event IDs to retry counts.
     * An event ID is never in this map and in blockedEventIds at the same time.
     */
    public static final Map<String, Integer> eventRetryCounts;

    /**
     * Appended to the type of each "log dropped" event, so every drop made in this process has a
     * distinct type string.
     */
    public static AtomicInteger uniqueIdCounter;
    /**
     * Encoded string table that decodeString reads from; it must be filled before the first
     * decodeString call.
     */
    public static byte[] encodedStrings;

    static {
        // Runs first in the static initializer so that the table is ready before anything can
        // decode from it.
        initEncodedStrings();
        logTag = EventLogManager.class.getName();
        lock = new Object();
        blockedEventIds = Collections.synchronizedSet(new HashSet<>());
        eventRetryCounts = Collections.synchronizedMap(new HashMap<>());
        uniqueIdCounter = new AtomicInteger();
    }

    /**
     * Returns null if building the request params or the entry throws. A non-null result does not
     * prove it was stored, because writeEventLog catches and logs its own failures.
     */
    public static EventLogEntry createEventLogEntry(String type, AppContext appContext, Map<String, String> staticEnvironmentData) {
        EventLogEntry eventLogEntry = null;
        try {
            RequestParams requestParams = new RequestParams(type, staticEnvironmentData, true);

            // The entry takes the start time and session id from the current ad state, and the
            // params map becomes its extra data.
            eventLogEntry = new EventLogEntry(appContext.getAdState().getStartTime(), appContext.getAdState().getSessionId(), requestParams.toMap());
            writeEventLog(eventLogEntry, appContext);
        }
        catch (Exception e) {
        }
        return eventLogEntry;
    }

    public static JSONArray readEvents(AppContext appContext) {
        // A negative limit means no limit, so every non-blocked event is returned.
        return readEventsFromFile(appContext, -1);
    }

    /**
     * Reads up to {@code attempt} non-blocked events from the log; a negative value reads all of them.
     */
    public static JSONArray readEventsFromFile(AppContext appContext, int attempt) {
        JSONArray jSONArray = new JSONArray();
        synchronized (lock) {
            FileInputStream fileInputStream = null;
            InputStreamReader inputStreamReader = null;
            BufferedReader bufferedReader = null;
            try {
                // The file is named per process, so each process reads and writes only its own
                // log.
                File file = new File(appContext.getFilesDir(), ProcessUtils.getProcessSpecificName(decodeString(212, 9, 105), appContext));

                if (file.exists()) {
                    fileInputStream = appContext.openFileInput(ProcessUtils.getProcessSpecificName(decodeString(212, 9, 105), appContext));
                    inputStreamReader = new InputStreamReader(fileInputStream);
                    bufferedReader = new BufferedReader(inputStreamReader);

                    while (true) {
                        String line = bufferedReader.readLine();
                        // With a limit of 0, nothing is read. A positive limit stops the loop once
                        // that many events have been added.
                        if (line == null || attempt == 0) {
                            break;
                        }
                        // A line that is not valid JSON throws and ends the whole read. Events
                        // already added stay in the array, which is still returned.
                        JSONObject json = new JSONObject(line);

                        // If event does not have a retry count field, provide one (default to 0)
                        if (!json.has(decodeString(221, 7, 95))) {
                            json.put(decodeString(221, 7, 95), String.valueOf(0));
                        }

                        // Read an event entry only if its ID is not currently blocked
                        String eventTrackingId = json.getString(decodeString(160, 2, 70));
                        if (!blockedEventIds.contains(eventTrackingId)) {

                            // An in-memory retry count takes precedence over the stored one
                            int currentCount = json.getInt(decodeString(221, 7, 95));
                            if (eventRetryCounts.containsKey(eventTrackingId)) {
                                json.put(decodeString(221, 7, 95), String.valueOf(eventRetryCounts.get(eventTrackingId)));
                            } else {
                                // Records the stored count in memory for events not yet tracked,
                                // so later incrementRetryCount calls and flushes see it.
                                // setRetryCount cannot throw here because blocked ids were
                                // excluded just above.
                                setRetryCount(eventTrackingId, currentCount);
                            }

                            jSONArray.put(json);

                            if (attempt > 0) {
                                attempt--;
                            }
                        }
                    }
                }
            } catch (IOException | JSONException e3) {
                appContext.getErrorLogger().logException(e3);
            } finally {
                try {
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                    if (inputStreamReader != null) {
                        inputStreamReader.close();
                    }
                    if (fileInputStream != null) {
                        fileInputStream.close();
                    }
                } catch (IOException e4) {
                    appContext.getErrorLogger().logException(e4);
                }
            }
        }
        return jSONArray;
    }

    /**
     * Each call makes a fresh random UUID as the event id, so writing the same entry twice yields
     * two distinct events. Timestamps are formatted by TimeUtil, and a null extra-data map becomes
     * an empty JSON object.
     */
    public static JSONObject buildEventPayload(EventLogEntry eventLogEntry) throws JSONException {
        JSONObject requestStringJson;
        JSONObject json = new JSONObject();
        json.put(decodeString(160, 2, 70), UUID.randomUUID().toString());
        json.put(decodeString(77, 4, 24), eventLogEntry.getType());
        json.put(decodeString(399, 4, 92), TimeUtil.formatMillis(eventLogEntry.getTimestamp()));
        json.put(decodeString(65, 12, 100), TimeUtil.formatMillis(eventLogEntry.getSessionTimestamp()));
        json.put(decodeString(55, 10, 108), eventLogEntry.getSessionId());
        String extraDataKey = decodeString(162, 4, 92);
        if (eventLogEntry.getExtraData() != null) {
            requestStringJson = new JSONObject(eventLogEntry.getExtraData());
        } else {
            requestStringJson = new JSONObject();
        }
        json.put(extraDataKey, requestStringJson);
        // New events start with a retry count of "0", kept as a string like the counts written
        // back during reads and flushes.
        json.put(decodeString(221, 7, 95), String.valueOf(0));
        return json;
    }

    /**
     * Resets everything together (file, stored count, and both retry collections) under the lock,
     * so no stale in-memory state refers to events that are gone.
     */
    public static void clearEventLog(Context context) {
        synchronized (lock) {
            File file = new File(context.getFilesDir(), ProcessUtils.getProcessSpecificName(decodeString(212, 9, 105), context));
            if (file.exists()) {
                file.delete();
            }
            setEventCount(context, 0);
            blockedEventIds.clear();
            eventRetryCounts.clear();
        }
    }

    public static int getPendingEventCount(Context context) {
        // Stored count minus blocked events, read without the lock. The result can be negative,
        // for example 3 stored with 5 blocked gives -2. setEventCount clamps that to 0.
        return context.getSharedPreferences(ProcessUtils.getProcessSpecificName(decodeString(166, 10, 19), context), 0).getInt(decodeString(35, 10, 41), 0) - blockedEventIds.size();
    }

    public static void incrementEventCount(Context context) {
        // This read-modify-write is not atomic on its own. It is called from writeEventLog while
        // the lock is held.
        setEventCount(context, context.getSharedPreferences(ProcessUtils.getProcessSpecificName(decodeString(166, 10, 19), context), 0).getInt(decodeString(35, 10, 41), 0) + 1);
    }

    public static void setEventCount(Context context, int count) {
        // Negative counts are stored as 0. apply() updates the in-memory preferences at once and
        // writes them to disk in the background.
        context.getSharedPreferences(ProcessUtils.getProcessSpecificName(decodeString(166, 10, 19), context), 0).edit().putInt(decodeString(35, 10, 41), count >= 0 ? count : 0).apply();
    }

    public static void deleteLogFile(AppContext appContext, String filename) {
        File file = new File(appContext.getFilesDir(), filename);
        // A missing file is a no-op. Only a file that exists and fails to delete is reported.
        if (file.exists() && !file.delete()) {
            appContext.getErrorLogger().logException(new RuntimeException(decodeString(0, 18, 49)));
        }
    }

    public static void writeEventLog(EventLogEntry eventLogEntry, AppContext appContext) {
        // A null entry or context is ignored silently.
        if (eventLogEntry != null && appContext != null) {
            synchronized (lock) {
                try {
                    String fileName = ProcessUtils.getProcessSpecificName(decodeString(212, 9, 105), appContext);
                    File file = new File(appContext.getFilesDir(), fileName);
                    if (file.exists()) {
                        // A limit of 0 or less turns off the size check. The check applies only to
                        // the existing file, before the new entry is appended.
                        int sizeLimit = EventLoggingSettings.A07(appContext);
                        long fileLength = file.length();
                        // An oversized log is dropped and the drop is logged as an event of its own
                        if (sizeLimit > 0 && fileLength > ((long) sizeLimit)) {
                            // The stored count and retry state are reset even if deletion failed,
                            // since they no longer match a log that is being discarded.
                            boolean success = file.delete();
                            setEventCount(appContext, 0);
                            blockedEventIds.clear();
                            eventRetryCounts.clear();
                            if (success) {
                                Map<String, String> params = appContext.getEnvironmentInfo().getDefaultParams();
                                params.put(decodeString(403, 7, 112), decodeString(45, 10, 93));
                                params.put(decodeString(147, 12, 85), String.valueOf(2401));
                                // The nested call reaches writeEventLog again on the same thread.
                                // The file no longer exists, so it skips the size check and
                                // appends only this drop event, containing the old file length and
                                // the counter value.
                                createEventLogEntry(decodeString(363, 36, 47) + fileLength + decodeString(348, 15, 0) + uniqueIdCounter.getAndIncrement(), appContext, params);
                                // On a successful drop the original entry is discarded, not
                                // written.
                                return;
                            }
                            // If deletion failed, control falls through and the entry is appended
                            // to the oversized file anyway.
                            Log.e(decodeString(18, 17, 56), decodeString(181, 31, 7));
                        }
                    }
                    JSONObject payload = buildEventPayload(eventLogEntry);
                    // 32768 opens the file in append mode
                    FileOutputStream fileOutputStream = appContext.openFileOutput(fileName, 32768);
                    // Each payload is followed by one separator character, so every event takes
                    // its own line for the line-based readers.
                    fileOutputStream.write((payload.toString() + decodeString(159, 1, 73)).getBytes());
                    fileOutputStream.close();
                    // The count is raised only after the write succeeds. An exception above skips
                    // this step.
                    incrementEventCount(appContext);
                } catch (Exception e) {
                    appContext.getErrorLogger().logException(e);
                }
            }
        }
    }

    public static void blockEvent(String eventId) {
        // Removing from the map before adding to the set keeps the rule that an id is never in
        // both.
        eventRetryCounts.remove(eventId);
        blockedEventIds.add(eventId);
    }

    public static void incrementRetryCount(String eventId) {
        Integer count = eventRetryCounts.get(eventId);
        if (count == null) {
            if (BuildConfigApi.isDebug()) {
                // An untracked id is logged in debug builds and treated as count 0, so it ends at
                // 1.
                Log.e(logTag, decodeString(81, 66, 94));
            }
            count = Integer.valueOf(0);
        } else {
            // The value is replaced by the put below. Removing it first does not change the
            // result.
            eventRetryCounts.remove(eventId);
        }
        eventRetryCounts.put(eventId, Integer.valueOf(count.intValue() + 1));
    }

    public static void setRetryCount(String eventId, int count) {
        if (blockedEventIds.contains(eventId)) {
            // Refuses to track a blocked id, because that would put it in both collections.
            throw new RuntimeException(decodeString(228, 53, 36));
        }
        if (eventRetryCounts.containsKey(eventId)) {
            eventRetryCounts.remove(eventId);
        }
        eventRetryCounts.put(eventId, Integer.valueOf(count));
    }

    public static boolean flushEvents(AppContext appContext) {
        // Picks the streaming rewrite through a temporary file, or the legacy path that holds
        // every kept event in memory. Both return true on success, including when no log file
        // exists.
        return EventLoggingSettings.isEventLogStreamingEnabled(appContext) ? rewriteEventLog(appContext) : trimEventLogLegacy(appContext);
    }

    /**
     * Rewrites the log in memory, dropping blocked events and events over the retry limit.
     */
    public static boolean trimEventLogLegacy(AppContext appContext) {
        JSONArray events = new JSONArray();
        synchronized (lock) {
            int numEventsBlocked = 0;
            FileInputStream fileInputStream = null;
            InputStreamReader inputStreamReader = null;
            BufferedReader bufferedReader = null;
            FileOutputStream fileOutputStream = null;
            boolean result;
            try {
                if (new File(appContext.getFilesDir(), ProcessUtils.getProcessSpecificName(decodeString(212, 9, 105), appContext)).exists()) {
                    fileInputStream = appContext.openFileInput(ProcessUtils.getProcessSpecificName(decodeString(212, 9, 105), appContext));
                    inputStreamReader = new InputStreamReader(fileInputStream);
                    bufferedReader = new BufferedReader(inputStreamReader);
                    while (true) {
                        String line = bufferedReader.readLine();
                        if (line == null) {
                            break;
                        }
                        JSONObject json = new JSONObject(line);
                        String eventId = json.getString(decodeString(160, 2, 70));
                        if (!blockedEventIds.contains(eventId)) {
                            if (eventRetryCounts.containsKey(eventId)) {
                                Integer retryCount = eventRetryCounts.get(eventId);
                                Integer countToSet = retryCount != null ? retryCount.intValue() : 0;
                                int maxNumRetries = EventLoggingSettings.getEventRetryLimit(appContext);
                                // A limit of -1 or lower turns off blocking. Otherwise an event is
                                // dropped once its count reaches the limit: with limit 3, a count
                                // of 3 is blocked and a count of 2 is kept.
                                if (maxNumRetries > -1 && countToSet.intValue() > maxNumRetries - 1) {
                                    blockEvent(eventId);
                                    numEventsBlocked++;
                                    continue;
                                }
                                // Writes the in-memory count back into the event, so the rewritten
                                // file keeps retry progress.
                                json.put(decodeString(221, 7, 95), String.valueOf(countToSet));
                                events.put(json);
                                continue;
                            }
                            // Events with no in-memory count are kept unchanged.
                            events.put(json);
                        }
                    }
                    StringBuilder builder = new StringBuilder();
                    int length = events.length();
                    for (int i = 0; i < length; i++) {
                        builder.append(events.getJSONObject(i).toString()).append('\n');
                    }
                    // Mode 0 truncates, replacing the whole file with the kept events. A parse
                    // error earlier aborts before this point and leaves the file untouched.
                    fileOutputStream = appContext.openFileOutput(ProcessUtils.getProcessSpecificName(decodeString(212, 9, 105), appContext), 0);
                    fileOutputStream.write(builder.toString().getBytes());
                }
                // Runs before the finally block clears blockedEventIds, so the events blocked
                // during this flush are taken off the stored count exactly once.
                setEventCount(appContext, getPendingEventCount(appContext));
                if (numEventsBlocked > 0) {
                    // Reports how many events were dropped during this pass.
                    appContext.getErrorLogger().logError(decodeString(45, 10, 93), LogLevel.DROPPED_EVENTS, new ErrorInfo2(decodeString(297, 15, 121), decodeString(281, 16, 32) + numEventsBlocked));
                }
                result = true;
            } catch (IOException | JSONException e) {
                appContext.getErrorLogger().logException(e);
                result = false;
            } finally {
                try {
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                    if (inputStreamReader != null) {
                        inputStreamReader.close();
                    }
                    if (fileInputStream != null) {
                        fileInputStream.close();
                    }
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (IOException e) {
                    appContext.getErrorLogger().logException(e);
                }
                // Retry state is cleared whether the flush worked or not. Counts come back from
                // the file on the next read.
                blockedEventIds.clear();
                eventRetryCounts.clear();
            }
            return result;
        }
    }

    /**
     * Writes the kept events to a temporary file, then copies it back over the log.
     */
    public static boolean rewriteEventLog(AppContext appContext) {
        synchronized (lock) {
            int numEventsBlocked = 0;
            FileInputStream inputStream = null;
            InputStreamReader inputStreamReader = null;
            BufferedReader bufferedReader = null;
            FileOutputStream internalOutputStream = null;
            FileInputStream internalInputStream = null;
            FileOutputStream fileOutputStream2 = null;
            boolean result;
            try {
                String fileName = ProcessUtils.getProcessSpecificName(decodeString(212, 9, 105), appContext);
                File file = new File(appContext.getFilesDir(), fileName);
                // The temporary file sits next to the log, with a fixed suffix added to its name.
                String tempFileName = fileName + decodeString(176, 5, 83);
                // Removes any temporary file left behind earlier. It is opened in append mode
                // below, so old content would otherwise be copied back into the log.
                deleteLogFile(appContext, tempFileName);
                if (file.exists()) {
                    fileOutputStream2 = appContext.openFileOutput(tempFileName, 32768);
                    inputStream = appContext.openFileInput(fileName);
                    inputStreamReader = new InputStreamReader(inputStream);
                    bufferedReader = new BufferedReader(inputStreamReader);
                    while (true) {
                        String nextLine = bufferedReader.readLine();
                        if (nextLine == null) {
                            break;
                        }
                        try {
                            JSONObject nextJSON = new JSONObject(nextLine);
                            // An event with no id field throws JSONException. That line alone is
                            // dropped, as is any line that fails to parse, unlike the legacy path
                            // where one bad line aborts the flush.
                            String nextEventId = nextJSON.getString(decodeString(160, 2, 70));
                            if (!blockedEventIds.contains(nextEventId)) {
                                if (eventRetryCounts.containsKey(nextEventId)) {
                                    Integer retryCount = eventRetryCounts.get(nextEventId);
                                    int countToSet = retryCount != null ? retryCount.intValue() : 0;
                                    int maxNumRetries = EventLoggingSettings.getEventRetryLimit(appContext);
                                    // Same limit rule as the legacy path: with limit 3, a stored
                                    // count of 3 is dropped, and -1 or lower disables the check.
                                    if (maxNumRetries > -1) {
                                        if (countToSet > maxNumRetries - 1) {
                                            blockEvent(nextEventId);
                                            numEventsBlocked++;
                                            continue;
                                        }
                                    }
                                    nextJSON.put(decodeString(221, 7, 95), String.valueOf(countToSet));
                                    fileOutputStream2.write((nextJSON.toString() + '\n').getBytes());
                                } else {
                                    fileOutputStream2.write((nextJSON.toString() + '\n').getBytes());
                                }
                            }
                        } catch (JSONException valueErr) {
                            if (BuildConfigApi.isDebug()) {
                                Log.e(logTag, decodeString(312, 36, 21), valueErr);
                            }
                        }
                    }
                    internalInputStream = appContext.openFileInput(tempFileName);
                    // Mode 0 truncates the log before the kept events are copied into it from the
                    // temporary file.
                    internalOutputStream = appContext.openFileOutput(fileName, 0);
                    byte[] buf = new byte[1024];
                    while (true) {
                        int i = internalInputStream.read(buf);
                        // read returns -1 at end of stream, which ends the copy.
                        if (i <= 0) {
                            break;
                        }
                        internalOutputStream.write(buf, 0, i);
                    }
                    internalInputStream.close();
                    fileOutputStream2.close();
                    // The temporary file is deleted only after a complete copy. After an
                    // IOException it remains, and the next call removes it first.
                    deleteLogFile(appContext, tempFileName);
                }
                // As in the legacy path, the blocked events are subtracted before the finally
                // block clears the set.
                setEventCount(appContext, getPendingEventCount(appContext));
                if (numEventsBlocked > 0) {
                    appContext.getErrorLogger().logError(decodeString(45, 10, 93), LogLevel.DROPPED_EVENTS, new ErrorInfo2(decodeString(297, 15, 121), decodeString(281, 16, 32) + numEventsBlocked));
                }
                result = true;
            } catch (IOException ioErr) {
                appContext.getErrorLogger().logException(ioErr);
                result = false;
            } finally {
                try {
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                    if (inputStreamReader != null) {
                        inputStreamReader.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (internalOutputStream != null) {
                        internalOutputStream.close();
                    }
                    if (internalInputStream != null) {
                        internalInputStream.close();
                    }
                    if (fileOutputStream2 != null) {
                        fileOutputStream2.close();
                    }
                } catch (IOException e) {
                    appContext.getErrorLogger().logException(e);
                }
                blockedEventIds.clear();
                eventRetryCounts.clear();
            }
            return result;
        }
    }

    public static boolean isPendingRetry(String eventId) {
        // True for any id that the in-memory retry state knows about, whether still retrying or
        // blocked. Both collections are empty after every flush or reset.
        return blockedEventIds.contains(eventId) || eventRetryCounts.containsKey(eventId);
    }

    public static String decodeString(int start, int length, int key) {
        // Copies length bytes starting at start, then XORs each with key and then with 0x60. The
        // bytes become a String in the platform's default charset.
        byte[] result = Arrays.copyOfRange(encodedStrings, start, start + length);
        for (int i = 0; i < result.length; i++) {
            result[i] = (byte) ((result[i] ^ key) ^ 0x60);
        }
        return new String(result);
    }

    public static void initEncodedStrings() {
        encodedStrings = new byte[]{18, 48, 63, 118, 37, 113, 53, 52, 61, 52, 37, 52, 113, 55, 56, 61, 52, 112, 30, 26, 25, 45, 60, 49, 61, 54, 59, 61, 22, 61, 44, 47, 55, 42, 51, 12, 63, 44, 39, 61, 10, 38, 60, 39, 61, 89, 88, 98, 81, 82, 90, 90, 84, 83, 90, 127, 105, 127, 127, 101, 99, 98, 83, 101, 104, 119, 97, 119, 119, 109, 107, 106, 91, 112, 109, 105, 97, 12, 1, 8, 29, 106, 76, 71, 87, 80, 89, 30, 74, 81, 30, 75, 78, 90, 95, 74, 91, 30, 75, 80, 76, 91, 93, 81, 76, 90, 91, 90, 30, 90, 91, 92, 75, 89, 114, 81, 89, 123, 72, 91, 80, 74, 16, 30, 95, 90, 90, 87, 80, 89, 30, 74, 81, 30, 113, 80, 89, 81, 87, 80, 89, 123, 72, 91, 80, 74, 16, 70, 64, 87, 65, 76, 69, 80, 106, 86, 90, 81, 80, 35, 79, 66, 88, 93, 72, 93, 55, 54, 49, 38, 52, 44, 35, 33, 54, 53, 108, 71, 86, 94, 67, 36, 6, 9, 64, 19, 71, 3, 2, 11, 2, 19, 2, 71, 3, 2, 5, 18, 0, 71, 2, 17, 2, 9, 19, 20, 71, 1, 14, 11, 2, 73, 109, 108, 107, 124, 110, 101, 102, 110, 122, 94, 75, 75, 90, 82, 79, 75, 34, 45, 42, 45, 55, 44, 33, 32, 100, 33, 50, 33, 42, 48, 100, 55, 44, 43, 49, 40, 32, 100, 42, 43, 48, 100, 38, 33, 100, 49, 52, 32, 37, 48, 33, 32, 100, 48, 43, 100, 11, 42, 35, 43, 45, 42, 35, 1, 50, 33, 42, 48, 106, 51, 43, 41, 48, 48, 37, 36, 5, 54, 37, 46, 52, 51, 96, 125, 96, 74, 114, 112, 105, 105, 124, 125, 57, 124, 111, 124, 119, 109, 106, 55, 38, 30, 28, 5, 5, 28, 27, 18, 85, 22, 26, 7, 7, 0, 5, 1, 16, 17, 85, 17, 16, 23, 0, 18, 85, 16, 3, 16, 27, 1, 85, 25, 28, 27, 16, 91, 76, 64, 36, 18, 15, 16, 35, 15, 21, 14, 20, 5, 18, 90, 64, 31, 58, 61, 40, 42, 111, 43, 42, 45, 58, 40, 111, 42, 57, 42, 33, 59, 60, 111, 41, 38, 35, 42, 97, 69, 9, 38, 35, 42, 111, 60, 38, 53, 42, 117, 111, 72, 85, 81, 89, 99, 101, 114, 100, 105, 96, 117};
    }
}
