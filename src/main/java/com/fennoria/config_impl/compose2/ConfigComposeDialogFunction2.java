/*
 * Routes a two-argument invoke to one of three composable bodies chosen by kind, with the stored
 * target as the first argument and the Composer and Integer passed through. Kind 0 renders the
 * theme screen button, kind 1 the search progress content, and any other kind the simple account
 * list dialog.
 */
package com.fennoria.config_impl.compose2;

import androidx.compose.runtime.Composer;

import com.fennoria.core_compose.SearchProgressDialogKt;
import com.fennoria.core_compose.account_list.SimpleAccountListDialogFragment;

import kq.p_2;

public final class ConfigComposeDialogFunction2 implements p_2 {
    public final Object target;
    // selects which lambda body invoke() runs
    public final int kind;

    public ConfigComposeDialogFunction2(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(final Object arg0, final Object arg1) {
        switch (this.kind) {
            case 0:
                // Here the target is itself a zero-argument function, handed on to buttonContent,
                // which receives it as a function argument.
                final kq.a_2 function = (kq.a_2) this.target;
                return ThemeConfigScreenKt.buttonContent(function, (Composer) arg0, (Integer) arg1);
            case 1:
                final vp.m_2 p = (vp.m_2) this.target;
                return SearchProgressDialogKt.SearchProgressContent(p, (Composer) arg0, (Integer) arg1);
            // Reached by every kind other than 0 and 1, which all expect a
            // SimpleAccountListDialogFragment target.
            default:
                return SimpleAccountListDialogFragment.dialogContent((SimpleAccountListDialogFragment) this.target,
                        (Composer) arg0, (Integer) arg1);
        }
    }
}
