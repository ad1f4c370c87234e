/*
 * Captures six values and, on each invoke, passes them with the Composer and Integer arguments to
 * DebugSettingsScreenKt.DebugSettingsScreenRestart.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.domain.Theme;

import kq.p_2;

import androidx.compose.runtime.Composer;

public final class DebugSettingsLambda implements p_2 {
    public final boolean enabled;
    public final kq.a_2 onDismiss;
    public final y1.j_2 settings;
    public final Theme theme;
    public final int titleRes;
    public final int count;

    @Override // kq.p_2
    public final Object invoke(Object obj, Object obj2) {
        // The call order puts enabled and onDismiss first and theme before settings, unlike the
        // order the constructor takes them in.
        return DebugSettingsScreenKt.DebugSettingsScreenRestart(enabled, onDismiss, theme, settings, titleRes, count, (Composer) obj, (Integer) obj2);
    }

    public DebugSettingsLambda(int titleRes, int count, Theme theme, kq.a_2 onDismiss, y1.j_2 settings, boolean enabled) {
        this.enabled = enabled;
        this.onDismiss = onDismiss;
        this.settings = settings;
        this.theme = theme;
        this.titleRes = titleRes;
        this.count = count;
    }
}
