/*
 * Casts its argument to TPAccount and returns ignoreAccount's result; any other type throws
 * ClassCastException.
 */
package com.fennoria.pf_bsky.profile;

import com.fennoria.domain.TPAccount;

import kotlin.jvm.functions.Function1;

public final class BsUnblockUserConfirmAction
implements Function1 {
    @Override
    public final Object invoke(Object value) {
        return BsBlockUserPresenter$showUnblockConfirmDialog$1.ignoreAccount((TPAccount)value);
    }
}
