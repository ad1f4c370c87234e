/*
 * Captures an edition, a theme, a service-function provider and a one-argument callback, then on
 * each call forwards them with the cast scope, composer and change value to the action-button
 * settings renderer and returns its result.
 */
package com.fennoria.config_impl.compose2;

import androidx.compose.runtime.Composer;

import com.fennoria.core.api.ServiceFunctionProvider;
import com.fennoria.domain.Edition;
import com.fennoria.domain.Theme;

import functions.Function3;

import app.ui.lambda.ComposeScope;

public final class TimelineActionSettingsLambda implements Function3 {
    public final Edition edition;
    public final Theme theme;
    public final ServiceFunctionProvider provider;
    public final functions.OneArgFunction callback;

    /**
     * Parameters arrive as provider, edition, theme, callback, but the renderer takes edition,
     * theme, callback, provider, so reordering one side means checking the other.
     */
    public TimelineActionSettingsLambda(ServiceFunctionProvider provider, Edition edition, Theme theme, functions.OneArgFunction callback) {
        this.edition = edition;
        this.theme = theme;
        this.callback = callback;
        this.provider = provider;
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        ComposeScope composeScope = (ComposeScope) scope;
        Composer composerValue = (Composer) composer;
        int changedValue = (Integer) changed;
        return TimelineActionSettingsScreenKt.renderActionButtonSettings(edition, theme, callback, provider, composeScope, composerValue, changedValue);
    }
}
