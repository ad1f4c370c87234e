/*
 * Routes a (Composer, Integer) call to one of two composable functions by selector and passes the
 * stored target first. Selector 0 binds themed preference content; any other selector renders the
 * cross-post guide with an r1_2 target.
 */
package com.fennoria.config_impl.ui;

import androidx.compose.runtime.Composer;

import com.fennoria.core_compose.account_list.AccountListScreenKt;

import i1.r1_2;

import kq.p_2;

public final class TwoArgCallRouter7 implements p_2 {
    public final int selector;
    public final Object target;

    public TwoArgCallRouter7(Object target, int type) {
        this.selector = type;
        this.target = target;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (selector) {
            case 0:
                return ComposePreference.bindThemedContent((ComposePreference) target, (Composer) first, (Integer) second);
            default:
                return AccountListScreenKt.crossPostGuideContent((r1_2) target, (Composer) first, (Integer) second);
        }
    }
}
