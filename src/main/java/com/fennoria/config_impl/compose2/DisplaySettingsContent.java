/*
 * Holds the inputs for one display-settings composable call. Two ints, a theme, a callback, a host
 * modifier and an enabled flag are fixed at construction, and each invoke casts its Composer and
 * int arguments and passes everything to DisplaySettingsScreenKt.invokeDisplaySettingsScreen,
 * returning its result.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.domain.Theme;

import androidx.compose.runtime.Composer;

import functions.Function2;

import functions.NoArgFunction;

import host.ComposeHost;

public final class DisplaySettingsContent implements Function2 {
    public final boolean enabled;
    public final NoArgFunction callback;
    public final ComposeHost modifier;
    public final Theme theme;
    public final int startIndex;
    public final int endIndex;

    /**
     * Parameter order here differs from the order used in the screen call below.
     */
    public DisplaySettingsContent(int startIndex, int endIndex, Theme theme, NoArgFunction callback, ComposeHost modifier, boolean enabled) {
        this.modifier = modifier;
        this.endIndex = endIndex;
        this.startIndex = startIndex;
        this.theme = theme;
        this.callback = callback;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        androidx.compose.runtime.Composer composer = (Composer) p0;
        // Unboxing the second argument throws NullPointerException if it is null.
        int intVal1 = (Integer) p1;
        return DisplaySettingsScreenKt.invokeDisplaySettingsScreen(enabled, callback, theme, modifier, startIndex, endIndex, composer, intVal1);
    }
}
