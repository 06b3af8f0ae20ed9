/*
 * Implements the event store on top of a Database helper: writes go through logEvent, and reads
 * run a query and convert its rows to JSON. Token rows become one flat JSONObject mapping token id
 * to token. Event rows become a JSONArray of objects that carry column values, a nested data
 * object and the current session id from the context's ad state. JSON field names come from
 * decodeString over the static byte table built in the static initializer. JSON errors yield null
 * results instead of exceptions.
 */
package com.facebook.ads.redexgen.core;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.Pair;

import com.facebook.ads.internal.api.BuildConfigApi;
import com.facebook.ads.redexgen.X.LoggedEvent;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EventDatabase implements EventStore {
    /**
     * Filled once by initStrings; each decodeString call reads a slice of it by offset and length.
     */
    public static byte[] encodedStrings;
    public final AppContext2 context;
    public final Database database;

    static {
        initStrings();
    }

    public EventDatabase(AppContext2 appContext) {
        this.context = appContext;
        this.database = new Database(appContext);
    }

    /**
     * Reads from the cursor's current position to the end and leaves the cursor exhausted. When a
     * token id repeats, JSONObject.put overwrites, so the later row wins.
     */
    public static JSONObject cursorToJsonObject(Cursor cursor) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        while (cursor.moveToNext()) {
            jsonObject.put(cursor.getString(TokenStore.COLUMN_TOKEN_ID.index), cursor.getString(TokenStore.COLUMN_TOKEN.index));
        }
        return jsonObject;
    }

    @Override
    @SuppressLint({"CatchGeneralException"})
    public final int deleteEvents(int i) {
        int deleted = 0;
        // A negative count skips the delete and leaves the result at 0, but the cleanup below
        // still runs.
        if (i > -1) {
            try {
                deleted = this.database.deleteEvents(i);
            } catch (Exception e) {
                // Failures are swallowed: the count stays 0 and the exception is logged only in
                // debug builds.
                if (BuildConfigApi.isDebug()) {
                    Log.e(EventStore.TAG, decodeString(0, 38, 110), e);
                }
            }
        }
        this.database.cleanUpTokens();
        this.database.cleanUpEvents();
        return deleted;
    }

    @Override
    public final void clearEvents() {
        this.database.clearAll();
    }

    @Override
    public final boolean containsKey(String str) {
        return this.database.containsKey(str);
    }

    @Override
    @Nullable
    public final JSONArray getAllEvents() {
        JSONArray array = null;
        Cursor cursor = null;
        try {
            cursor = this.database.queryEvents();
            // An empty result gives null, not an empty array.
            if (cursor.getCount() > 0) {
                array = buildEventArray(cursor);
            }
        } catch (JSONException e) {
            array = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return array;
    }

    @Override
    @Nullable
    public final JSONObject getFirstEvent() {
        JSONObject jsonObject = null;
        Cursor cursor = null;
        try {
            // Despite the method name, the result is the token id to token mapping from the
            // key-value query, or null when there are no rows.
            cursor = this.database.queryKeyValues();
            if (cursor.getCount() > 0) {
                jsonObject = cursorToJsonObject(cursor);
            }
        } catch (JSONException e) {
            jsonObject = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return jsonObject;
    }

    @Override
    public final int getFirstRowId() {
        // Stays 0 when the query returns no row; otherwise it is the first column of the first
        // row.
        int rowId = 0;
        Cursor cursor = null;
        try {
            cursor = this.database.queryFirstRowId();
            if (cursor.moveToFirst()) {
                rowId = cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return rowId;
    }

    private JSONArray buildEventArray(Cursor cursor) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        // Rewinds so that all rows are read even if the cursor was already advanced.
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            JSONObject event = new JSONObject();
            event.put(decodeString(69, 2, 111), cursor.getString(DependentTable.TOKEN_ID.index));
            event.put(decodeString(82, 8, 77), cursor.getString(DependentTable.REFERENCE_COLUMN.index));
            event.put(decodeString(60, 4, 33), cursor.getString(DependentTable.TYPE.index));
            event.put(decodeString(90, 4, 51), TimeUtil.formatSeconds(cursor.getDouble(DependentTable.TIME.index)));
            event.put(decodeString(48, 12, 1), TimeUtil.formatSeconds(cursor.getDouble(DependentTable.SESSION_TIME.index)));
            event.put(decodeString(38, 10, 125), cursor.getString(DependentTable.SESSION_ID.index));
            // The data column holds serialized JSON; malformed text throws JSONException, which
            // makes the whole read return null.
            String string = cursor.getString(DependentTable.DATA.index);
            String dataKey = decodeString(71, 4, 57);
            JSONObject data;
            if (string != null) {
                data = new JSONObject(string);
            } else {
                data = new JSONObject();
            }
            event.put(dataKey, data);
            event.put(decodeString(75, 7, 106), cursor.getString(DependentTable.ATTEMPT.index));
            // The session id comes from the current ad state, not from the row, so every event in
            // one array gets the same value.
            event.put(decodeString(64, 5, 50), this.context.getAdState().getSessionId());
            jsonArray.put(event);
        }
        return jsonArray;
    }

    private JSONArray buildEventArrayByIndex(Cursor cursor) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        // The rewind is required here: getEventPayload first passes the same cursor through
        // cursorToJsonObject, which leaves it past the last row.
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            JSONObject event = new JSONObject();
            // Reads fixed positions 0 and 2 through 9 instead of named column indices, so the
            // payload query must return its columns in this order.
            event.put(decodeString(69, 2, 111), cursor.getString(2));
            event.put(decodeString(82, 8, 77), cursor.getString(0));
            event.put(decodeString(60, 4, 33), cursor.getString(4));
            event.put(decodeString(90, 4, 51), TimeUtil.formatSeconds(cursor.getDouble(5)));
            event.put(decodeString(48, 12, 1), TimeUtil.formatSeconds(cursor.getDouble(6)));
            event.put(decodeString(38, 10, 125), cursor.getString(7));
            String string = cursor.getString(8);
            String dataKey = decodeString(71, 4, 57);
            JSONObject data;
            if (string != null) {
                data = new JSONObject(string);
            } else {
                data = new JSONObject();
            }
            event.put(dataKey, data);
            event.put(decodeString(75, 7, 106), cursor.getString(9));
            event.put(decodeString(64, 5, 50), this.context.getAdState().getSessionId());
            jsonArray.put(event);
        }
        return jsonArray;
    }

    @Override
    @Nullable
    public final String getStringByKey(String key) {
        String value = null;
        // queryByKey may return null, which leads to a null result; only the first row is read.
        Cursor cursor = this.database.queryByKey(key);
        if (cursor != null) {
            if (cursor.moveToNext() && cursor.getCount() > 0) {
                value = cursor.getString(cursor.getColumnIndex(DependentTable.TYPE.name));
            }
            cursor.close();
        }
        return value;
    }

    @Override
    public final Pair<JSONObject, JSONArray> getEventPayload(int payloadId) {
        JSONObject object = null;
        JSONArray array = null;
        Cursor cursor = null;
        try {
            cursor = this.database.queryPayload(payloadId);
            // Both halves come from one cursor: tokens first, then events after the rewind in
            // buildEventArrayByIndex.
            if (cursor.getCount() > 0) {
                object = cursorToJsonObject(cursor);
                array = buildEventArrayByIndex(cursor);
            }
            // With no rows this is a pair of two nulls, so callers must check each element.
            Pair<JSONObject, JSONArray> pair = new Pair<>(object, array);
            return pair;
        } catch (JSONException e) {
            // A JSON failure also returns a pair of nulls instead of throwing.
            array = null;
            object = null;
            return new Pair<>(object, array);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public final boolean hasPendingEvent(String str) {
        return this.database.hasPendingEvent(str);
    }

    @Override
    public final void logEvent(LoggedEvent eventData, ResultCallback<String> resultCallback) {
        // Converts the logged event's parts to storable forms (one through its value field, one
        // through toString) and passes the callback straight to insertEvent.
        this.database.insertEvent(eventData.A08(), eventData.A05().value, eventData.A06().toString(), eventData.A04(), eventData.A03(), eventData.A07(), eventData.A09(), resultCallback);
    }

    // Strings are kept obfuscated and decoded on demand.
    public static String decodeString(int offset, int length, int key) {
        // Arrays.copyOfRange pads with zero bytes if offset + length runs past the table, and
        // throws if offset lies beyond it.
        byte[] bytes = Arrays.copyOfRange(encodedStrings, offset, offset + length);
        for (int i = 0; i < bytes.length; i++) {
            // XOR with the key and 13 is its own inverse, so the same transform with the same key
            // also produces the stored bytes.
            bytes[i] = (byte) (bytes[i] ^ key ^ 0xd);
        }
        // Builds the String with the platform default charset.
        return new String(bytes);
    }

    public static void initStrings() {
        // One shared table for all strings of this class; changing any entry shifts the offsets
        // used by every decodeString call.
        encodedStrings = new byte[]{32, 2, 13, 68, 23, 67, 7, 6, 15, 6, 23, 6, 67, 2, 23, 23, 6, 14, 19, 23, 16, 67, 6, 27, 0, 6,
                6, 7, 6, 7, 67, 6, 21, 6, 13, 23, 16, 77, 3, 21, 3, 3, 25, 31, 30, 47, 25, 20, 127, 105, 127, 127, 101,
                99, 98, 83, 120, 101, 97, 105, 88, 85, 92, 73, 94, 91, 73, 86, 91, 11, 6, 80, 85, 64, 85, 6, 19, 19, 2,
                10, 23, 19, 52, 47, 43, 37, 46, 31, 41, 36, 74, 87, 83, 91};
    }
}
