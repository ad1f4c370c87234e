package com.fennoria.billing_repository_impl;

import com.fennoria.core_compose.TPColorExKt;
import com.fennoria.domain.Theme;

public final class BillingColorUtil {
    /**
     * The arguments are summed as plain ints, so a large total overflows silently; a null str
     * throws NullPointerException.
     */
    public static final int combinedLength(int first, int second, String str) {
        return str.length() + first + second;
    }

    /**
     * The color is read from the current theme on every call and is not cached.
     */
    public static final long systemTextColorOf(Theme.Companion companion) {
        return TPColorExKt.getToColor(companion.getCurrentTheme().getSystemTextColor());
    }
}
