/*
 * Carries the publish-settings header arguments into a three-argument composable callback. invoke
 * receives the RowScope of the enclosing TpSubscreenHeader, the Composer and the changed flags,
 * and passes them after the five captured values to PublishSettingsScreenKt.headerContent. The
 * constructor takes flavor first and theme third, while headerContent takes theme first and flavor
 * fifth.
 */
package com.fennoria.config_impl.compose2;

import androidx.compose.runtime.Composer;

import com.fennoria.auth_api.FlavorConstants;
import com.fennoria.domain.Edition;
import com.fennoria.domain.Theme;

import app.ui.compose.RowScope;

import functions.Function3;
import functions.OneArgFunction;

public final class PublishSettingsFunction3 implements Function3 {
    public final Theme $theme;
    public final Edition $edition;
    public final boolean $legacyDmSyncSupported;
    public final OneArgFunction $onOpenMediaSettings;
    public final FlavorConstants $flavor;

    public PublishSettingsFunction3(FlavorConstants flavorConstants, Edition edition, Theme theme, OneArgFunction oneArgFunction, boolean z) {
        this.$theme = theme;
        this.$edition = edition;
        this.$legacyDmSyncSupported = z;
        this.$onOpenMediaSettings = oneArgFunction;
        this.$flavor = flavorConstants;
    }

    @Override // functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // The RowScope arrives as the first argument but is passed after the captured values; a
        // caller supplying any other type gets a ClassCastException here.
        RowScope TpSubscreenHeader = (RowScope) obj;
        Composer c = (Composer) obj2;
        int changed = ((Integer) obj3).intValue();
        return PublishSettingsScreenKt.headerContent(this.$theme, this.$edition, this.$legacyDmSyncSupported, this.$onOpenMediaSettings, this.$flavor, TpSubscreenHeader, c, changed);
    }
}
