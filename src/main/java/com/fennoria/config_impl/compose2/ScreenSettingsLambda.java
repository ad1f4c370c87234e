/*
 * Holds a theme and a branch number; each invoke forwards the theme plus the cast scope, composer
 * and change value to one section renderer and returns its result.
 */
package com.fennoria.config_impl.compose2;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Theme;

import functions.Function3;

import app.ui.lambda.ComposeScope;

import app.ui.compose.RowScope;

// Runs one of two composable bodies, chosen by selector.
public final class ScreenSettingsLambda implements Function3 {
    public final Theme theme;
    public final int selector;

    public ScreenSettingsLambda(Theme theme, int selector) {
        this.theme = theme;
        this.selector = selector;
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        // Selector 0 requires a RowScope as the scope argument, and every other selector requires
        // a ComposeScope, so a caller that hands over the wrong scope type gets
        // ClassCastException.
        switch (selector) {
            case 0: {
                RowScope rowScope = (RowScope) scope;
                Composer composerValue = (Composer) composer;
                int changedValue = (Integer) changed;
                return AdvancedSettingsScreenKt.networkSection(theme, rowScope, composerValue, changedValue);
            }
            default: {
                ComposeScope composeScope = (ComposeScope) scope;
                Composer composerValue = (Composer) composer;
                int changedValue = (Integer) changed;
                return SearchSettingsScreenKt.searchSettingsSection(theme, composeScope, composerValue, changedValue);
            }
        }
    }
}
