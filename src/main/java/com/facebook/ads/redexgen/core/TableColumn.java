package com.facebook.ads.redexgen.core;

/**
 * A column of a DatabaseTable: its position in the table's queries, its name and its SQL type
 * (with any constraint).
 */
public final class TableColumn {
    public final int index;
    public final String name;
    public final String type;

    public TableColumn(int index, String name, String type) {
        this.index = index;
        this.name = name;
        this.type = type;
    }
}
