package com.fennoria.db;

/**
 * Reads a required text column and throws NullPointerException when it is null; key is not used.
 */
public final class StringResourceReader {
    public static String readString(String key, ua.c_2 cursor, int index) {
        String value = cursor.getString(index);
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
