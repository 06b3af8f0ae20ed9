/*
 * Maps token strings to randomly generated UUID ids in a two-column SQLite table built on
 * DatabaseTable helpers. The static block decodes the column definitions, then prebuilds the
 * select-all, select-by-token and cleanup SQL from them, so initStrings must run first.
 * getOrCreateTokenId returns the stored id for a token or inserts a new one. cleanup runs a
 * statement that involves DependentTable's reference column and swallows SQL errors.
 */
package com.facebook.ads.redexgen.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.ads.internal.api.BuildConfigApi;

import java.util.Arrays;
import java.util.UUID;

public final class TokenStore extends DatabaseTable {
    public static byte[] encodedStrings;
    /**
     * getOrCreateTokenId reads the id through COLUMN_TOKEN_ID.index, so each column's index (0 for
     * the id, 1 for the token) must match its position in this array.
     */
    public static final TableColumn[] COLUMNS;
    public static final TableColumn COLUMN_TOKEN_ID;
    public static final TableColumn COLUMN_TOKEN;
    public static final String TAG;
    public static final String SELECT_ALL_QUERY;
    public static final String SELECT_BY_TOKEN_QUERY;
    public static final String CLEANUP_QUERY;

    public static void initStrings() {
        encodedStrings = new byte[]{-92, -74, -23, -44, -42, -31, -27, -38, -32, -33, -111, -24, -39, -42, -33, -111, -27, -29, -22, -38, -33, -40, -111, -27, -32, -111, -43, -42, -35, -42, -27, -42, -111, -44, -39, -38, -35, -43, -35, -42, -28, -28, -111, -27, -32, -36, -42, -33, -28, -97, 36, 53, 36, 45, 51, 50, -6, -11, -15, -21, -12, -7, 121, -106, 121, -58, -10, -15, -19, -25, -16, -31, -21, -26, -96, -95, -88, -95, -80, -95, 124, -94, -82, -85, -87, 124, -48, -53, -57, -63, -54, -49, 124, -77, -92, -95, -82, -95, 124, -86, -85, -80, 124, -95, -76, -91, -81, -80, -81, 124, -124, -81, -95, -88, -95, -97, -80, 124, -115, 124, -94, -82, -85, -87, 124, -63, -46, -63, -54, -48, -49, 124, -77, -92, -95, -82, -95, 124, -48, -53, -57, -63, -54, -49, -118, -15, -20, -24, -30, -21, -68, -83, -64, -68, -120, -72, -70, -79, -75, -87, -70, -63, -120, -77, -83, -63, -86, -49, -41, -62, -51, -54, -59, -127, -43, -48, -52, -58, -49, -113, -22, -37, -18, -22};
   }

    public TokenStore(Database database) {
        super(database);
   }

    @Override // com.facebook.ads.redexgen.core.DatabaseTable
    public final String getTableName() {
        return decode(56, 6, 46);
   }

    @Override // com.facebook.ads.redexgen.core.DatabaseTable
    public final TableColumn[] getColumns() {
        return COLUMNS;
   }

    public final Cursor queryAll() {
        return getDatabase().rawQuery(SELECT_ALL_QUERY, null);
   }

    public final String getOrCreateTokenId(String token) throws IllegalArgumentException, SQLiteException {
        // A null or empty token is rejected before any query runs.
        if (TextUtils.isEmpty(token)) {
            throw new IllegalArgumentException(decode(166, 14, 9));
      }

        Cursor cursor = null;
        String existingTokenId = null;
        try {
            cursor = getDatabase().rawQuery(SELECT_BY_TOKEN_QUERY, new String[]{token});
            // Only the first matching row is read.
            if (cursor.moveToNext()) {
                existingTokenId = cursor.getString(COLUMN_TOKEN_ID.index);
          }

            // A stored id that is empty is treated the same as having no row.
            if (!TextUtils.isEmpty(existingTokenId)) {
                return existingTokenId;
          }

            // No id stored for this token yet: create and store a new one
            String newTokenId = UUID.randomUUID().toString();
            ContentValues contentValues = new ContentValues(2);
            contentValues.put(COLUMN_TOKEN_ID.name, newTokenId);
            contentValues.put(COLUMN_TOKEN.name, token);
            // insertOrThrow passes any insert failure to the caller as an SQLException; the
            // finally block still closes the cursor. The table name decodes to the same value
            // getTableName returns.
            getDatabase().insertOrThrow(decode(56, 6, 46),  null, contentValues);
            return newTokenId;
      } finally {
            // cursor stays null when rawQuery itself throws; otherwise it is closed on both return
            // paths and on any exception.
            if (cursor != null) {
                cursor.close();
          }
      }
   }

    public final void cleanup() {
        try {
            getDatabase().execSQL(CLEANUP_QUERY);
      } catch (SQLException e) {
            // Failures are swallowed either way and only logged in debug builds, so callers never
            // learn that cleanup failed.
            if (BuildConfigApi.isDebug()) {
                Log.e(TAG, decode(1, 49, 25), e);
          }
      }
   }

    // Decodes a string from the encoded string table
    public static String decode(int start, int length, int key) {
        byte[] buffer = Arrays.copyOfRange(encodedStrings, start, length + start);
        for (int index = 0; index < buffer.length; index++) {
            // Each byte has key and 88 subtracted.
            buffer[index] = (byte) (buffer[index] - key - 88);
      }
        return new String(buffer);
   }

    static {
        initStrings();
        // Each column gets its fixed index plus two decoded strings; the queries built below
        // depend on these values.
        COLUMN_TOKEN_ID = new TableColumn(0, decode(66, 8, 42), decode(150, 16, 16));
        COLUMN_TOKEN = new TableColumn(1, decode(145, 5, 37), decode(180, 4, 62));
        COLUMNS = new TableColumn[]{COLUMN_TOKEN_ID, COLUMN_TOKEN};
        TAG = TokenStore.class.getSimpleName();
        SELECT_ALL_QUERY = DatabaseTable.selectAllQuery(decode(56, 6, 46), COLUMNS);
        SELECT_BY_TOKEN_QUERY = DatabaseTable.selectWhereQuery(decode(56, 6, 46), COLUMNS, COLUMN_TOKEN);
        // The cleanup SQL joins decoded fragments around this table's id column name and
        // DependentTable.REFERENCE_COLUMN.name, so renaming either column changes the statement.
        CLEANUP_QUERY = decode(74, 71, 4) + COLUMN_TOKEN_ID.name + decode(62, 3, 1) + decode(50, 6, 103) + decode(0, 1, 30) + DependentTable.REFERENCE_COLUMN.name + decode(65, 1, 69);
   }
}
