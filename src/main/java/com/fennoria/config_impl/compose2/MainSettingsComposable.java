/*
 * A composable content lambda that binds a theme and a settings listener at construction and, when
 * invoked with a scope, a Composer and flags, forwards all five values to DesignSection and
 * returns its result.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.config_api.MainSettingsListener;
import com.fennoria.domain.Theme;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

public final class MainSettingsComposable implements Function3 {
    public final Theme theme;
    public final MainSettingsListener listener;

    /**
     * The constructor takes the listener first and the theme second, while DesignSection receives
     * the theme first; keep both orders in mind when adding parameters.
     */
    public MainSettingsComposable(MainSettingsListener listener, Theme theme) {
        this.theme = theme;
        this.listener = listener;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object flags) {
        e0.e_2 rowScope = (e0.e_2) scope;
        Composer composer1 = (Composer) composer;
        int intValue = (Integer) flags;
        return MainSettingsScreenKt.DesignSection(theme, listener, rowScope, composer1, intValue);
    }
}
