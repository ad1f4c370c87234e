/*
 * Three-argument callback that captures a theme view model, a theme and a flag. On each invoke it
 * passes them, along with a c0.e0_2 value, a Composer and an Integer, to
 * ThemeConfigScreenKt.themeAreaItems.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.domain.Theme;

import androidx.compose.runtime.Composer;

import kq.q_2;

public final class ThemeConfigScreenLambda2 implements q_2 {
    public final boolean enabled;
    public final Theme theme;
    public final ThemeConfigViewModel2 viewModel;

    @Override // kq.q_2
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return ThemeConfigScreenKt.themeAreaItems(enabled, theme, viewModel, (c0.e0_2) obj, (Composer) obj2, (Integer) obj3);
    }

    public ThemeConfigScreenLambda2(ThemeConfigViewModel2 themeConfigViewModel2, Theme theme, boolean enabled) {
        this.enabled = enabled;
        this.theme = theme;
        this.viewModel = themeConfigViewModel2;
    }
}
