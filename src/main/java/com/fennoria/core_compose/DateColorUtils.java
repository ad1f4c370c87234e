package com.fennoria.core_compose;

import com.fennoria.domain.Theme;

import androidx.compose.ui.graphics.ColorKt;

import java.util.List;

public final class DateColorUtils {
    /**
     * Converts the theme's date text color value to a long color value.
     */
    public static long dateTextColorValue(Theme theme) {
        // The stored int color is converted to the long form Compose expects.
        return ColorKt.Color(theme.getDateTextColor().getValue());
    }

    /**
     * The list is inserted by its toString between the third and fourth strings.
     */
    public static String concatParts(String str, String str2, String str3, String str4, List list) {
        return str + str2 + str3 + list + str4;
    }
}
