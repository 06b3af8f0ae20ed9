package com.facebook.ads.redexgen.core;

/**
 * The events table of the event Database. It depends on TokenStore: each event names its client
 * token by the id TokenStore gave it (REFERENCE_COLUMN), and TokenStore's cleanup drops tokens no
 * event names.
 */
public final class DependentTable extends DatabaseTable {
    // The event's own id, a random UUID made when it is stored: the id upload results name.
    public static final TableColumn TOKEN_ID = new TableColumn(0, "event_id", "TEXT PRIMARY KEY");
    // The TokenStore id of the event's client token.
    public static final TableColumn REFERENCE_COLUMN = new TableColumn(1, "token_ref", "TEXT");
    // EventPriority value; higher values are uploaded first.
    public static final TableColumn PRIORITY = new TableColumn(2, "priority", "INTEGER");
    public static final TableColumn TYPE = new TableColumn(3, "type", "TEXT");
    // Seconds since the epoch.
    public static final TableColumn TIME = new TableColumn(4, "time", "REAL");
    public static final TableColumn SESSION_TIME = new TableColumn(5, "session_time", "REAL");
    public static final TableColumn SESSION_ID = new TableColumn(6, "session_id", "TEXT");
    // The event's parameters as a JSON object.
    public static final TableColumn DATA = new TableColumn(7, "data", "TEXT");
    // Failed uploads of the event so far.
    public static final TableColumn ATTEMPT = new TableColumn(8, "attempt", "INTEGER");
    public static final TableColumn[] COLUMNS = {TOKEN_ID, REFERENCE_COLUMN, PRIORITY, TYPE, TIME, SESSION_TIME, SESSION_ID, DATA, ATTEMPT};

    public DependentTable(Database database) {
        super(database);
    }

    /**
     * The name TokenStore's cleanup query uses for this table.
     */
    @Override
    public final String getTableName() {
        return TokenStore.decode(50, 6, 103);
    }

    @Override
    public final TableColumn[] getColumns() {
        return COLUMNS;
    }
}
