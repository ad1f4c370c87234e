/*
 * Bridges a two-argument invoke to one of two composables, with the stored target bound as the
 * first argument and the Composer and Integer passed through. Kind 0 renders a theme item label
 * and any other kind renders the movie player settings screen.
 */
package com.fennoria.config_impl.compose2;

import androidx.compose.runtime.Composer;

import com.fennoria.config_impl.ui.MoviePlayerSettingsFragment;
import com.fennoria.domain.Theme;

import kq.p_2;

public final class ThemeOrMoviePlayerComposable implements p_2 {
    public final Object target;
    // selects which lambda body invoke() runs
    public final int kind;

    public ThemeOrMoviePlayerComposable(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(final Object arg0, final Object arg1) {
        switch (this.kind) {
            case 0:
                final Theme t = (Theme) this.target;
                return ThemeConfigScreenKt.themeItemLabel(t, (Composer) arg0, (Integer) arg1);
            default:
                // Every kind other than 0 lands here, so the target must then be a
                // MoviePlayerSettingsFragment.
                return MoviePlayerSettingsFragment.screenContent((MoviePlayerSettingsFragment) this.target,
                        (Composer) arg0, (Integer) arg1);
        }
    }
}
