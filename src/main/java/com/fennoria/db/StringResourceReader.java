/*
 * Reads the string column at index from a SqlCursor and throws NullPointerException when that
 * column is null.
 */
package com.fennoria.db;

public final class StringResourceReader {
    public static String readString(String key, app.cash.sqldelight.db.SqlCursor cursor, int index) {
        String value = cursor.getString(index);
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
