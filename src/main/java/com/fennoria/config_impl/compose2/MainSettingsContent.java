/*
 * Captures the theme, listener and an enabled flag for the main settings screen. It forwards them,
 * together with the Compose content scope, composer and change mask, to MainSettingsScreenKt.v.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.config_api.MainSettingsListener;
import com.fennoria.domain.Theme;

import content.ContentScope;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

/**
 * Content lambda of the main settings screen.
 */
public final class MainSettingsContent implements Function3 {
    public final Theme theme;
    public final MainSettingsListener listener;
    /**
     * Fixed when the lambda is built, so a different flag value needs a new instance.
     */
    public final boolean enabled;

    public MainSettingsContent(final MainSettingsListener listener, final Theme theme, final boolean enabled) {
        this.theme = theme;
        this.listener = listener;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        return MainSettingsScreenKt.v(theme, listener, enabled, (ContentScope) scope, (Composer) composer, (Integer) changed);
    }
}
