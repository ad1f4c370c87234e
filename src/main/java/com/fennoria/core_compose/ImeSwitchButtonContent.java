/*
 * Composable Function2 for the IME switch button. It captures a Theme and an enabled flag and
 * passes them, with the Composer and change flags, to imeSwitchButtonContent on each call.
 */
package com.fennoria.core_compose;

import com.fennoria.domain.Theme;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class ImeSwitchButtonContent implements Function2 {

    public final boolean enabled;
    public final Theme theme;

    public ImeSwitchButtonContent(Theme theme, boolean enabled) {
        this.enabled = enabled;
        this.theme = theme;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        return ImeSwitchButtonKt.imeSwitchButtonContent(this.enabled, this.theme, (Composer) p0, (Integer) p1);
    }
}
