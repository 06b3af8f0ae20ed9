/*
 * Reads one row from a content provider through the given ContentResolver and wraps three of its
 * columns in an AttributionQueryResult, which AdvertisingIdManager.A02 consumes.
 */
package com.facebook.ads.redexgen.X;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import java.util.Arrays;

public final class AttributionProviderClient {
    public static byte[] A00;

    // Decodes a slice of the obfuscated string table.
    public static String A01(int offset, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(A00, offset, offset + length);
        for (int index = 0; index < bytes.length; index++) {
            bytes[index] = (byte) ((bytes[index] ^ key) ^ 94);
        }
        return new String(bytes);
    }

    public static void A02() {
        A00 = new byte[]{5, 0, 4, 0, 29, 54, 29, 27, 8, 10, 2, 0, 7, 14, 95, 87, 90, 13, 2, 8, 30, 3, 5, 8, 5, 8, 27, 23, 22, 12, 29, 22, 12, 66, 87, 87, 27, 23, 21, 86, 30, 25, 27, 29, 26, 23, 23, 19, 86, 19, 25, 12, 25, 22, 25, 86, 8, 10, 23, 14, 17, 28, 29, 10, 86, 57, 12, 12, 10, 17, 26, 13, 12, 17, 23, 22, 49, 28, 40, 10, 23, 14, 17, 28, 29, 10};
    }

    static {
        A02();
    }

    public static AttributionQueryResult A00(ContentResolver contentResolver) {
        Cursor cursor = null;
        try {
            // The URI and all three column names come from the decoded table; no selection or sort
            // order is passed, so the provider decides which row comes first.
            cursor = contentResolver.query(Uri.parse(A01(26, 60, 38)), new String[]{A01(14, 3, 96), A01(17, 9, 50), A01(0, 14, 55)}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first row is read; the third column goes through Boolean.valueOf, so a
                // null or any text other than "true" in any case gives false.
                AttributionQueryResult queryResult = new AttributionQueryResult(cursor.getString(cursor.getColumnIndex(A01(14, 3, 96))), cursor.getString(cursor.getColumnIndex(A01(17, 9, 50))), Boolean.valueOf(cursor.getString(cursor.getColumnIndex(A01(0, 14, 55)))).booleanValue());
                cursor.close();
                return queryResult;
            }
            // A null cursor or an empty result set yields a result of two nulls and false, never
            // null.
            AttributionQueryResult emptyResult = new AttributionQueryResult(null, null, false);
            if (cursor != null) {
                cursor.close();
            }
            return emptyResult;
        } catch (Throwable th) {
            // The cursor is closed on the failure path too, and the original Throwable is then
            // rethrown to the caller.
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }
}
