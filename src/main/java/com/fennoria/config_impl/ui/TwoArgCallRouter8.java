/*
 * Dispatches a (Composer, Integer) call to one of three composable functions, using the selector
 * fixed at construction, and passes the stored target as the first argument. Selector 0 builds
 * timeline settings content and 1 renders the onboarding page logo for a Theme. Any other value,
 * for example 2 or 7, renders the list-member profile footer with a kq.a_2 target.
 */
package com.fennoria.config_impl.ui;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Theme;
import com.fennoria.login_ob_tortafen.TortaFenOnboardingScreenKt;
import com.fennoria.pf_fediverse.mky_profile.MkyListMemberPresenter2Kt;

import kq.p_2;

public final class TwoArgCallRouter8 implements p_2 {
    public final Object target;
    public final int selector;

    public TwoArgCallRouter8(Object value, int index) {
        this.selector = index;
        this.target = value;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (selector) {
            case 0:
                return TimelineSettingsFragment.createContent((TimelineSettingsFragment) target, (Composer) p1, (Integer) p2);
            case 1:
                return TortaFenOnboardingScreenKt.renderPage2Logo((Theme) target, (Composer) p1, (Integer) p2);
            default:
                return MkyListMemberPresenter2Kt.MkyListMemberProfileFooter((kq.a_2) target, (Composer) p1, (Integer) p2);
        }
    }
}
