/*
 * Captures a Theme, an enabled flag, two a_2 values and an index, and when invoked with a Composer
 * and a boxed int returns AccountSelectorKt.AccountSelectorRow called with them.
 */
package com.fennoria.publish_cross.compose;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Theme;

import kq.a_2;
import kq.p_2;

public final class AccountSelectorRowAction implements p_2 {
    public final Theme theme;
    public final boolean enabled;
    public final a_2 first;
    public final a_2 second;
    public final int index;

    public AccountSelectorRowAction(int index, Theme theme, a_2 first, a_2 second, boolean enabled) {
        this.theme = theme;
        this.enabled = enabled;
        this.first = first;
        this.second = second;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        int changed = (Integer) changedObj;
        // The argument order differs from the constructor's: index goes last here, and enabled
        // comes before the two a_2 values.
        return AccountSelectorKt.AccountSelectorRow(theme, enabled, first, second, index, composer, changed);
    }
}
