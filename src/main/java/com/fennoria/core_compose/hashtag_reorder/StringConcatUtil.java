package com.fennoria.core_compose.hashtag_reorder;

import java.util.List;

// Concatenates the receiver, the list's string form and the suffix.
public final class StringConcatUtil {
    /**
     * The list goes between receiver and suffix in its toString form, so a null list appends
     * "null".
     */
    public static String concatWithList(String receiver, String suffix, List list) {
        return new StringBuilder(receiver).append(list).append(suffix).toString();
    }
}
