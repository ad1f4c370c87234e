/*
 * Adapts two column-scoped composable sections to Function3. It receives a ColumnScope, a Composer
 * and Integer flags, and forwards them together with a stored Theme and one captured object. Kind
 * 0 treats the captured object as a MutableState; every other kind treats it as an Edition and
 * places it before the theme.
 */
package com.fennoria.config_impl.compose2;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import com.fennoria.domain.Edition;
import com.fennoria.domain.Theme;

import kotlin.jvm.functions.Function3;

public final class DisplaySettingsComposeFunction implements Function3 {
    public final int kind;
    public final Theme theme;
    public final Object captured;

    public DisplaySettingsComposeFunction(int kind, Theme theme, Object captured) {
        this.kind = kind;
        this.theme = theme;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0:
                return DisplaySettingsScreenKt.TitleSpacingSettingsSection$lambda$16(this.theme, (MutableState) this.captured, (ColumnScope) obj, (Composer) obj2, (Integer) obj3);
            default:
                return TimelineDisplaySettingsScreenKt.TimelineDisplaySettingsPage$lambda$1((Edition) this.captured, this.theme, (ColumnScope) obj, (Composer) obj2, (Integer) obj3);
        }
    }
}
