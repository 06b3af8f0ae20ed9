package com.facebook.ads.redexgen.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.support.annotation.Nullable;

import com.facebook.ads.internal.util.process.ProcessUtils;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * The SQLite database of the event store (EventDatabase): the client tokens (TokenStore) and the
 * events naming them (DependentTable). Events are written in order on one background thread;
 * reads run on the caller's thread.
 */
public final class Database {
    private static final String FILE_NAME = "event_store.db";
    private static final int VERSION = 1;

    private static final ExecutorService WRITER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "event-store");
        thread.setDaemon(true);
        return thread;
    });

    private final SQLiteOpenHelper helper;
    private final TokenStore tokenStore;
    private final DependentTable eventTable;

    public Database(AppContext2 context) {
        this.tokenStore = new TokenStore(this);
        this.eventTable = new DependentTable(this);
        this.helper = new SQLiteOpenHelper(context, ProcessUtils.getProcessSpecificName(FILE_NAME, context), null, VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                Database.this.tokenStore.create(db);
                Database.this.eventTable.create(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Only version 1 exists.
            }
        };
    }

    public SQLiteDatabase getWritableDatabase() {
        return this.helper.getWritableDatabase();
    }

    /**
     * Stores an event on the writer thread: its token gets (or keeps) its TokenStore id, the event
     * a new id, which the callback is told.
     */
    public void insertEvent(final String token, final int priority, final String type, final double time, final double sessionTime, final String sessionId, final Map<String, String> data, final ResultCallback<String> callback) {
        WRITER.execute(new Runnable() {
            @Override
            public void run() {
                String eventId = UUID.randomUUID().toString();
                SQLiteDatabase db;
                try {
                    db = getWritableDatabase();
                    db.beginTransaction();
                    try {
                        ContentValues values = new ContentValues(DependentTable.COLUMNS.length);
                        values.put(DependentTable.TOKEN_ID.name, eventId);
                        values.put(DependentTable.REFERENCE_COLUMN.name, Database.this.tokenStore.getOrCreateTokenId(token));
                        values.put(DependentTable.PRIORITY.name, priority);
                        values.put(DependentTable.TYPE.name, type);
                        values.put(DependentTable.TIME.name, time);
                        values.put(DependentTable.SESSION_TIME.name, sessionTime);
                        values.put(DependentTable.SESSION_ID.name, sessionId);
                        values.put(DependentTable.DATA.name, data != null ? new JSONObject(data).toString() : null);
                        values.put(DependentTable.ATTEMPT.name, 0);
                        db.insertOrThrow(Database.this.eventTable.getTableName(), null, values);
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                } catch (RuntimeException e) {
                    callback.onError(e);
                    return;
                }
                callback.onSuccess(eventId);
            }
        });
    }

    /**
     * Deletes the events tried maxAttempts times or more; returns how many.
     */
    public int deleteEvents(int maxAttempts) {
        return getWritableDatabase().delete(this.eventTable.getTableName(), DependentTable.ATTEMPT.name + " >= ?", new String[]{String.valueOf(maxAttempts)});
    }

    /**
     * Deletes the tokens no event names.
     */
    public void cleanUpTokens() {
        this.tokenStore.cleanup();
    }

    /**
     * Deletes the events whose token is gone.
     */
    public void cleanUpEvents() {
        getWritableDatabase().delete(this.eventTable.getTableName(), DependentTable.REFERENCE_COLUMN.name + " NOT IN (SELECT " + TokenStore.COLUMN_TOKEN_ID.name + " FROM " + this.tokenStore.getTableName() + ")", null);
    }

    public void clearAll() {
        this.eventTable.clear();
        this.tokenStore.clear();
    }

    /**
     * Deletes the event (its upload was accepted); true if there was one.
     */
    public boolean containsKey(String eventId) {
        return getWritableDatabase().delete(this.eventTable.getTableName(), DependentTable.TOKEN_ID.name + " = ?", new String[]{eventId}) > 0;
    }

    /**
     * Counts a failed upload of the event; true if there was one.
     */
    public boolean hasPendingEvent(String eventId) {
        SQLiteStatement statement = getWritableDatabase().compileStatement("UPDATE " + this.eventTable.getTableName() + " SET " + DependentTable.ATTEMPT.name + " = " + DependentTable.ATTEMPT.name + " + 1 WHERE " + DependentTable.TOKEN_ID.name + " = ?");
        try {
            statement.bindString(1, eventId);
            return statement.executeUpdateDelete() > 0;
        } finally {
            statement.close();
        }
    }

    /**
     * Every event, with the columns of DependentTable in order.
     */
    public Cursor queryEvents() {
        return getWritableDatabase().rawQuery(DatabaseTable.selectAllQuery(this.eventTable.getTableName(), DependentTable.COLUMNS), null);
    }

    /**
     * Every token: its id, then the token.
     */
    public Cursor queryKeyValues() {
        return this.tokenStore.queryAll();
    }

    /**
     * One row with the number of events.
     */
    public Cursor queryFirstRowId() {
        return getWritableDatabase().rawQuery("SELECT COUNT(*) FROM " + this.eventTable.getTableName(), null);
    }

    /**
     * The event with this id, with the columns of DependentTable.
     */
    @Nullable
    public Cursor queryByKey(String eventId) {
        return getWritableDatabase().rawQuery(DatabaseTable.selectWhereQuery(this.eventTable.getTableName(), DependentTable.COLUMNS, DependentTable.TOKEN_ID), new String[]{eventId});
    }

    /**
     * Up to limit events, higher priority and older first, each row: token id, token, event id,
     * priority, type, time, session time, session id, data, attempt.
     */
    public Cursor queryPayload(int limit) {
        String events = this.eventTable.getTableName();
        String tokens = this.tokenStore.getTableName();
        String sql = "SELECT " + tokens + "." + TokenStore.COLUMN_TOKEN_ID.name + ", " + tokens + "." + TokenStore.COLUMN_TOKEN.name
                + ", " + events + "." + DependentTable.TOKEN_ID.name + ", " + events + "." + DependentTable.PRIORITY.name
                + ", " + events + "." + DependentTable.TYPE.name + ", " + events + "." + DependentTable.TIME.name
                + ", " + events + "." + DependentTable.SESSION_TIME.name + ", " + events + "." + DependentTable.SESSION_ID.name
                + ", " + events + "." + DependentTable.DATA.name + ", " + events + "." + DependentTable.ATTEMPT.name
                + " FROM " + events + " JOIN " + tokens + " ON " + events + "." + DependentTable.REFERENCE_COLUMN.name + " = " + tokens + "." + TokenStore.COLUMN_TOKEN_ID.name
                + " ORDER BY " + events + "." + DependentTable.PRIORITY.name + " DESC, " + events + "." + DependentTable.TIME.name + " ASC"
                + " LIMIT CAST(? AS INTEGER)";
        return getWritableDatabase().rawQuery(sql, new String[]{String.valueOf(limit)});
    }
}
