/*
 * Bridges a two-argument invoke to one of two composable functions, binding the stored target as
 * their first argument and passing the Composer and Integer through. Kind 0 renders a theme item,
 * and any other kind renders the account manager dialog content.
 */
package com.fennoria.config_impl.compose2;

import androidx.compose.runtime.Composer;

import com.fennoria.core_compose.account_list.AndroidAccountManagerDialogFragment;
import com.fennoria.domain.Theme;

import kq.p_2;

public final class ConfigComposableFunction2 implements p_2 {
    public final Object target;
    // selects which lambda body invoke() runs
    public final int kind;

    public ConfigComposableFunction2(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(final Object arg0, final Object arg1) {
        switch (this.kind) {
            case 0:
                return ThemeConfigScreenKt.themeItemContent((Theme) this.target, (Composer) arg0, (Integer) arg1);
            default:
                // Any kind other than 0 lands here, so the target must then be an
                // AndroidAccountManagerDialogFragment or the cast throws.
                return AndroidAccountManagerDialogFragment.dialogContent((AndroidAccountManagerDialogFragment) this.target,
                        (Composer) arg0, (Integer) arg1);
        }
    }
}
