package com.fennoria.core_compose;

import androidx.compose.runtime.Composer;

import i1.r1_2;

import kq.p_2;

/**
 * Binds the alias text and its state holder for the alias edit content.
 */
public final class AccountAliasEditContent implements p_2 {

    public final String alias;
    public final r1_2 aliasState;

    public AccountAliasEditContent(r1_2 aliasState, String alias) {
        this.alias = alias;
        this.aliasState = aliasState;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        return AccountAliasEditPresenter.editAliasContent(this.alias, this.aliasState, (Composer) p0, (Integer) p1);
    }
}
