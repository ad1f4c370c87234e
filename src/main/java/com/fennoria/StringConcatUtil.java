/*
 * Appends true or false to a prefix; a null prefix throws NullPointerException.
 */
package com.fennoria;

public final class StringConcatUtil {

    public static String concatWithBoolean(String prefix, boolean value) {
        return new StringBuilder(prefix).append(value).toString();
    }
}
