/*
 * Composable Function2 over one captured object. invoke takes the composer and change mask and,
 * depending on kind, calls ThemeConfigScreenKt.s0 with a Theme or MoviePlayerSettingsFragment.c
 * with the fragment.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.config_impl.ui.MoviePlayerSettingsFragment;
import com.fennoria.domain.Theme;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/**
 * Composable lambda over a captured object; [kind] selects which function is called.
 */
public final class ContentDispatcher implements Function2 {
    /**
     * Only 0 selects the Theme branch; any other value expects target to be a
     * MoviePlayerSettingsFragment.
     */
    public final int kind;
    public final Object target;

    public ContentDispatcher(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0: return ThemeConfigScreenKt.s0((Theme) target, (Composer) p1, (Integer) p2);
            default: return com.fennoria.config_impl.ui.MoviePlayerSettingsFragment.c((MoviePlayerSettingsFragment) target, (Composer) p1, (Integer) p2);
        }
    }

}
