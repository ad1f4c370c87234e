/*
 * Carries six values captured when the subscription settings content is set up. On each
 * three-argument invoke(), it forwards them with the call's own arguments to
 * SubscriptionSettingsScreenKt.servicesSettingsItems and returns that call's result.
 */
package com.fennoria.config_impl.compose2;

import androidx.compose.runtime.Composer;
import com.fennoria.auth_api.FlavorConstants;
import com.fennoria.domain.Edition;
import com.fennoria.domain.Theme;

import kq.a_2;
import kq.q_2;

public final class SubscriptionSettingsContentLambda2 implements q_2 {
    public final a_2 $bodyContent;
    public final FlavorConstants $flavor;
    public final boolean $initialUseGooglePlay;
    public final Edition $pEdition;
    public final Theme $pTheme;
    public final a_2 $titleContent;

    /**
     * The parameter order here differs from the forwarding order in invoke(). The boolean comes
     * last in the constructor but first in the call, and flavorConstants moves from first to
     * sixth.
     */
    public SubscriptionSettingsContentLambda2(FlavorConstants flavorConstants, Edition edition, Theme theme, a_2 titleContent, a_2 bodyContent, boolean z) {
        this.$initialUseGooglePlay = z;
        this.$titleContent = titleContent;
        this.$pTheme = theme;
        this.$pEdition = edition;
        this.$bodyContent = bodyContent;
        this.$flavor = flavorConstants;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Object servicesSettingsItems;
        c0.e0_2 composeScope = (c0.e0_2) obj;
        Composer composer = (Composer) obj2;
        // Unboxing the third argument throws a NullPointerException on null and a
        // ClassCastException on a non-Integer, before any settings items are built.
        int intValue = (Integer) obj3;
        boolean initialUseGooglePlay = this.$initialUseGooglePlay;
        a_2 titleContent = this.$titleContent;
        Theme pTheme = this.$pTheme;
        Edition pEdition = this.$pEdition;
        a_2 bodyContent = this.$bodyContent;
        FlavorConstants flavor = this.$flavor;
        servicesSettingsItems = SubscriptionSettingsScreenKt.servicesSettingsItems(initialUseGooglePlay, titleContent, pTheme, pEdition, bodyContent, flavor, composeScope, composer, intValue);
        return servicesSettingsItems;
    }
}
