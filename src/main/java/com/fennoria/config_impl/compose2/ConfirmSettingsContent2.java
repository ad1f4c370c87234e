/*
 * Captures warning counts, edition and theme; invoke casts its single argument to BoxScope and
 * returns ConfirmSettingsScreenKt.addConfirmSettingsItems applied to all four.
 */
package com.fennoria.config_impl.compose2;

import app.ui.compose.BoxScope;

import com.fennoria.auth_api.FlavorConstants;
import com.fennoria.domain.Edition;
import com.fennoria.domain.Theme;

import functions.OneArgFunction;

public final class ConfirmSettingsContent2 implements OneArgFunction {
    public final Theme theme;
    public final Edition edition;
    public final FlavorConstants warningCounts;

    public ConfirmSettingsContent2(FlavorConstants warningCounts, Edition edition, Theme theme) {
        this.theme = theme;
        this.edition = edition;
        this.warningCounts = warningCounts;
    }

    @Override
    public final Object invoke(Object p0) {
        FlavorConstants warningCounts = this.warningCounts;
        // Any argument that is not a BoxScope fails here with ClassCastException before the screen
        // code runs.
        BoxScope widths = (BoxScope) p0;
        return ConfirmSettingsScreenKt.addConfirmSettingsItems(theme, edition, warningCounts, widths);
    }
}
