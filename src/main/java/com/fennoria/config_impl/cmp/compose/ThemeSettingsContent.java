/*
 * Captures a theme, label, enabled flag and index. invoke later passes them, with the Composer and
 * integer it receives, to SettingsSectionsKt.invokeSettingsTitle.
 */
package com.fennoria.config_impl.cmp.compose;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Theme;

import kq.Function2;

public final class ThemeSettingsContent implements Function2 {
    public final boolean enabled;
    public final String label;
    public final Theme theme;
    public final int index;

    public ThemeSettingsContent(int index, Theme theme, String label, boolean enabled) {
        this.enabled = enabled;
        this.label = label;
        this.theme = theme;
        this.index = index;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        final Composer composer = (Composer)o;
        final int intValue = (Integer)o1;
        // The argument order differs from the constructor: theme, label and enabled come before
        // index.
        return SettingsSectionsKt.invokeSettingsTitle(theme, label, enabled, index, composer, intValue);
    }
}
