package com.facebook.ads.redexgen.core;

import android.database.sqlite.SQLiteDatabase;

/**
 * A table of the event Database. Its queries select the columns in the order of getColumns(), so
 * a column's index is its position in their rows.
 */
public abstract class DatabaseTable {
    private final Database database;

    public DatabaseTable(Database database) {
        this.database = database;
    }

    public abstract String getTableName();

    public abstract TableColumn[] getColumns();

    public final SQLiteDatabase getDatabase() {
        return this.database.getWritableDatabase();
    }

    /**
     * Creates the table in a database being created (Database's open helper).
     */
    public final void create(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE ").append(getTableName()).append(" (");
        TableColumn[] columns = getColumns();
        for (int i = 0; i < columns.length; i++) {
            if (i > 0) {
                sql.append(", ");
            }
            sql.append(columns[i].name).append(' ').append(columns[i].type);
        }
        db.execSQL(sql.append(')').toString());
    }

    public final void clear() {
        getDatabase().delete(getTableName(), null, null);
    }

    public static String selectAllQuery(String tableName, TableColumn[] columns) {
        StringBuilder sql = new StringBuilder("SELECT ");
        for (int i = 0; i < columns.length; i++) {
            if (i > 0) {
                sql.append(", ");
            }
            sql.append(columns[i].name);
        }
        return sql.append(" FROM ").append(tableName).toString();
    }

    /**
     * The selectAllQuery of the rows whose column equals the one query argument.
     */
    public static String selectWhereQuery(String tableName, TableColumn[] columns, TableColumn column) {
        return selectAllQuery(tableName, columns) + " WHERE " + column.name + " = ?";
    }
}
