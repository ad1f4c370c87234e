/*
 * Adapts a settings-row lambda to the three-argument Function3 shape. It keeps the theme, edition
 * and two suppliers given at construction, and each invoke casts its arguments to RowScope,
 * Composer and int, then forwards them with those values to AdvancedSettingsScreenKt.uiSection and
 * returns its result.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.domain.Edition;
import com.fennoria.domain.Theme;

import app.ui.compose.RowScope;

import androidx.compose.runtime.Composer;

import functions.NoArgFunction;

import functions.Function3;

public final class AdvancedSettingsContent2 implements Function3 {
    public final Theme theme;
    public final Edition edition;
    public final NoArgFunction leadingSupplier;
    public final NoArgFunction trailingSupplier;

    /**
     * Takes edition before theme, the reverse of the order in which uiSection receives them.
     */
    public AdvancedSettingsContent2(Edition edition, Theme theme, NoArgFunction leadingSupplier, NoArgFunction trailingSupplier) {
        this.theme = theme;
        this.edition = edition;
        this.leadingSupplier = leadingSupplier;
        this.trailingSupplier = trailingSupplier;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        RowScope rowScope = (RowScope) p0;
        Composer composer = (Composer) p1;
        int intVal1 = (Integer) p2;
        return AdvancedSettingsScreenKt.uiSection(theme, edition, leadingSupplier, trailingSupplier, rowScope, composer, intVal1);
    }
}
