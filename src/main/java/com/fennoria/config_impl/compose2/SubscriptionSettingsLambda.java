/*
 * Captures an edition, theme, callback and flag, and on each three-argument invocation hands them,
 * with the section receiver, the Composer and the change mask, to
 * SubscriptionSettingsScreenKt.editionSettingsSection.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.domain.Edition;
import com.fennoria.domain.Theme;

import androidx.compose.runtime.Composer;

import app.ui.compose.e_2;

import kq.q_2;

public final class SubscriptionSettingsLambda implements q_2 {
    public final Edition $edition;
    public final kq.a_2 $onAction;
    public final Theme $theme;
    public final boolean $flag;

    /**
     * The constructor takes edition, theme, callback, flag, but the forwarding call orders them
     * theme, flag, edition, callback.
     */
    public SubscriptionSettingsLambda(Edition $edition, Theme $theme, kq.a_2 $onAction, boolean $flag) {
        this.$theme = $theme;
        this.$flag = $flag;
        this.$edition = $edition;
        this.$onAction = $onAction;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        e_2 editionSettingsSection = (e_2) p0;
        Composer $composer = (Composer) p1;
        int $changed = ((Integer) p2).intValue();
        return SubscriptionSettingsScreenKt.editionSettingsSection(this.$theme, this.$flag, this.$edition, this.$onAction, editionSettingsSection, $composer, $changed);
    }
}
