/*
 * Static helpers for joining strings, pairing a drawable with a label, and throwing an
 * IllegalArgumentException.
 */
package com.fennoria.pf_bsky.timeline.compose;

import com.fennoria.domain.DrawableResourceWithColor;

import kotlin.Pair;

public final class ComposeUtils {
    /**
     * The separator goes after str2, not between the strings: (',', "a", "b") returns "ab,".
     */
    public static String appendWithSeparator(char separator, String str, String str2) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(str2);
        sb.append(separator);
        return sb.toString();
    }

    public static Pair<DrawableResourceWithColor, String> createDrawablePair(DrawableResourceWithColor drawableResourceWithColor, String label) {
        return new Pair<>(drawableResourceWithColor, label);
    }

    /**
     * Never returns normally; the message is the string forms of both values joined, with a null
     * written as "null".
     */
    public static void throwIllegalArgument(Object obj, Object obj2) {
        throw new IllegalArgumentException(("" + obj + obj2).toString());
    }
}
