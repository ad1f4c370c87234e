/*
 * Captures the edition, theme and two click callbacks of the advanced settings screen. When
 * Compose calls it with a scope, composer and change mask, it forwards all of them to
 * AdvancedSettingsScreenKt.i and returns that result.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.domain.Edition;
import com.fennoria.domain.Theme;

import app.ui.lambda.ComposeScope;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

/**
 * Content lambda of the advanced settings screen.
 */
public final class AdvancedSettingsContent implements Function3 {
    public final Theme theme;
    public final Edition edition;
    public final Function0 onBackClick;
    public final Function0 onResetClick;

    /**
     * p1 = edition, p2 = theme, p3 = onBackClick, p4 = onResetClick.
     */
    public AdvancedSettingsContent(
            final Edition edition,
            final Theme theme,
            final Function0 onBackClick,
            final Function0 onResetClick
    ) {
        this.theme = theme;
        this.edition = edition;
        this.onBackClick = onBackClick;
        this.onResetClick = onResetClick;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        // The argument order here (edition, onBackClick, theme, onResetClick) differs from the
        // constructor's. Keep it exact when editing, because swapping the two Function0 callbacks
        // would still compile.
        return AdvancedSettingsScreenKt.i(edition, onBackClick, theme, onResetClick, (ComposeScope) scope, (Composer) composer, (Integer) changed);
    }
}
