package com.fennoria.core_compose.account_relationship_dialog;

import com.fennoria.domain.Theme;

import f2.b_2;

public final class ThemeColorHelper {
    /**
     * This method never returns normally. The message is the concatenation of the three objects
     * followed by i converted to a single char.
     */
    public static void throwIllegalArgument(String str, Object obj, Object obj2, Object obj3, int i) {
        throw new IllegalArgumentException(str + obj + obj2 + obj3 + (char) i);
    }

    /**
     * Converts the theme's body text color value into a packed long through b_2.b.
     */
    public static long bodyTextColor(Theme theme) {
        return b_2.b(theme.getBodyTextColor().getValue());
    }
}
