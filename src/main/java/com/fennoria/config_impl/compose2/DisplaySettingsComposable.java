/*
 * Binds an edition, a theme and a state, then renders the title settings section when called with
 * a scope, Composer and Integer. The first argument is cast to e_2 and passed in as that section's
 * receiver.
 */
package com.fennoria.config_impl.compose2;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Edition;
import com.fennoria.domain.Theme;

import app.ui.compose.e_2;

import kq.q_2;

public final class DisplaySettingsComposable implements q_2 {
    public final Edition edition;
    public final Theme theme;
    public final i1.r1_2 state;

    public DisplaySettingsComposable(final Edition edition,
                                     final Theme theme,
                                     final i1.r1_2 state) {
        this.theme = theme;
        this.edition = edition;
        this.state = state;
    }

    @Override
    public final Object invoke(final Object arg0, final Object arg1, final Object arg2) {
        final e_2 r = (e_2) arg0;
        final int changed = (Integer) arg2;
        // The helper takes theme before edition, the opposite of the constructor order, so the two
        // must not be swapped in either place.
        return DisplaySettingsScreenKt.titleSettingsSection(this.theme, this.edition, this.state, r, (Composer) arg1,
                changed);
    }
}
