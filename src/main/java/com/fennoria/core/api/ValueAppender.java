/*
 * Appends a boolean and then three strings, in that order, to the caller's StringBuilder; nothing
 * is returned.
 */
package com.fennoria.core.api;

public final class ValueAppender {
    public static void appendValues(StringBuilder stringBuilder, boolean flag, String first, String second, String third) {
        stringBuilder.append(flag);
        stringBuilder.append(first);
        stringBuilder.append(second);
        stringBuilder.append(third);
    }
}
