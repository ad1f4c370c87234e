/*
 * Two static helpers, one for building text and one for converting a theme colour.
 */
package com.fennoria.core_compose;

import com.fennoria.domain.Theme;

public final class ThemeColorAndTextUtil {
    /**
     * Appends the value, then the suffix, and returns the builder's whole contents, including any
     * earlier text. For example, "a" with 1 and "x" yields "a1x".
     */
    public static String appendPair(StringBuilder builder, Object value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Reads the current theme's system background colour and converts it to a long through
     * getToColor.
     */
    public static long systemBackgroundToLong(Theme.Companion companion) {
        return TPColorExKt.getToColor(companion.getCurrentTheme().getSystemBackgroundColor());
    }
}
