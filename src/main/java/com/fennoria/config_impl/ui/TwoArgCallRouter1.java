/*
 * Turns a two-argument call into one of three static calls chosen by the selector given at
 * construction, and each passes the stored target as its first argument. Selectors 0 and 1 hand a
 * Composer and an Integer to composable content builders. Any other selector forwards a String and
 * an untyped value to MastodonRequest.b.
 */
package com.fennoria.config_impl.ui;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Theme;
import com.fennoria.login_ob_tortafen.TortaFenOnboardingScreenKt;

import kq.p_2;

import torvanix.MastodonRequest;

public final class TwoArgCallRouter1 implements p_2 {
    public final int selector;
    public final Object target;

    public TwoArgCallRouter1(Object value, int index) {
        this.selector = index;
        this.target = value;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (selector) {
            case 0:
                return TimelineActionSettingsFragment.renderActionContent((TimelineActionSettingsFragment) target, (Composer) p1, (Integer) p2);
            case 1:
                return TortaFenOnboardingScreenKt.invokeOnboardingPage2((Theme) target, (Composer) p1, (Integer) p2);
            default:
                return MastodonRequest.b((MastodonRequest.Action1) target, (String) p1, p2);
        }
    }
}
