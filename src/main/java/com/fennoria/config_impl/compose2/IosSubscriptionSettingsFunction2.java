/*
 * Captures the subscription-settings arguments once and replays them on each invocation,
 * forwarding them with the Composer and the changed flags to
 * IosSubscriptionSettingsScreenWrapperKt.recompose. The constructor's parameter order differs from
 * both the field order and the order recompose expects, so arguments must be matched by name, not
 * by position.
 */
package com.fennoria.config_impl.compose2;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Theme;

import functions.Function2;
import functions.NoArgFunction;

public final class IosSubscriptionSettingsFunction2 implements Function2 {
    public final boolean $aiSummaryAvailable;
    public final NoArgFunction $onOpenManageSubscriptions;
    public final ui.ComposeHost $settings;
    public final Theme $theme;
    public final int $dragIndex;
    public final int $toIndex;

    public IosSubscriptionSettingsFunction2(int dragIndex, int toIndex, Theme theme, NoArgFunction noArgFunction, ui.ComposeHost composeHost, boolean z) {
        this.$aiSummaryAvailable = z;
        this.$onOpenManageSubscriptions = noArgFunction;
        this.$settings = composeHost;
        this.$theme = theme;
        this.$dragIndex = dragIndex;
        this.$toIndex = toIndex;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer c = (Composer) obj;
        // The second argument is unboxed directly; a null or non-Integer value throws before
        // recompose runs.
        int changed = ((Integer) obj2).intValue();
        return IosSubscriptionSettingsScreenWrapperKt.recompose(this.$aiSummaryAvailable, this.$onOpenManageSubscriptions, this.$theme, this.$settings, this.$dragIndex, this.$toIndex, c, changed);
    }
}
