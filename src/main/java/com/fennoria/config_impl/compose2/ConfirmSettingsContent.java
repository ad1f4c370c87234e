/*
 * Holds a theme, edition and flavor constants, and on each invoke passes them with the cast scope,
 * composer and changed arguments to ConfirmSettingsSectionColumn, returning its result.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.auth_api.FlavorConstants;
import com.fennoria.domain.Edition;
import com.fennoria.domain.Theme;

import app.ui.compose.e_2;

import androidx.compose.runtime.Composer;

import kq.q_2;

public final class ConfirmSettingsContent implements q_2 {
    public final Edition $edition;
    public final FlavorConstants $flavorConstants;
    public final Theme $theme;

    /**
     * Takes flavor constants first, yet invoke passes theme first; fields are assigned by name, so
     * the order only matters to callers.
     */
    public ConfirmSettingsContent(FlavorConstants flavorConstants, Edition edition, Theme theme) {
        this.$theme = theme;
        this.$edition = edition;
        this.$flavorConstants = flavorConstants;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        return ConfirmSettingsScreenKt.ConfirmSettingsSectionColumn(this.$theme, this.$edition, this.$flavorConstants, (e_2) scope, (Composer) composer, (Integer) changed);
    }
}
