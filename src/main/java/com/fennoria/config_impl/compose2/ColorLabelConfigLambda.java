/*
 * Captures six values and, on each invoke, passes them together with the Composer and Integer
 * arguments to ColorLabelConfigScreenKt.recomposeColorLabelConfigScreen, so every call gets the
 * same captured arguments.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.domain.Theme;

import kq.p_2;

import androidx.compose.runtime.Composer;

public final class ColorLabelConfigLambda implements p_2 {
    public final boolean enabled;
    public final kq.a_2 onClick;
    public final y1.j_2 settings;
    public final Theme theme;
    public final int titleRes;
    public final int count;

    @Override // kq.p_2
    public final Object invoke(Object obj, Object obj2) {
        // The call order differs from the constructor's: enabled and onClick come first, and theme
        // comes before settings.
        return ColorLabelConfigScreenKt.recomposeColorLabelConfigScreen(enabled, onClick, theme, settings, titleRes, count, (Composer) obj, (Integer) obj2);
    }

    public ColorLabelConfigLambda(int titleRes, int count, Theme theme, kq.a_2 onClick, y1.j_2 settings, boolean enabled) {
        this.enabled = enabled;
        this.onClick = onClick;
        this.settings = settings;
        this.theme = theme;
        this.titleRes = titleRes;
        this.count = count;
    }
}
