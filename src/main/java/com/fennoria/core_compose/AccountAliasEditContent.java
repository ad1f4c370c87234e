/*
 * Wraps the alias edit content as a Function2 of Composer and change flags. It captures the alias
 * text and its MutableState and forwards both, on each call, to
 * AccountAliasEditPresenter.editAliasContent.
 */
package com.fennoria.core_compose;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function2;

public final class AccountAliasEditContent implements Function2 {

    public final String alias;
    public final MutableState aliasState;

    public AccountAliasEditContent(MutableState aliasState, String alias) {
        this.alias = alias;
        this.aliasState = aliasState;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        return AccountAliasEditPresenter.editAliasContent(this.alias, this.aliasState, (Composer) p0, (Integer) p1);
    }
}
