/*
 * Joins prefix, number and suffix; a null number appends the text null.
 */
package com.fennoria.android_main.usecase;

public final class StringConcat {
    public static String concatenate(String prefix, Integer number, String suffix) {
        return new StringBuilder(prefix).append(number).append(suffix).toString();
    }
}
