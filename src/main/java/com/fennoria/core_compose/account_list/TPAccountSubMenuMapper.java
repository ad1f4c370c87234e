/*
 * Maps a TPAccount to AccountSubMenuDialogKt.accountContentType; any other argument type fails the
 * cast with ClassCastException.
 */
package com.fennoria.core_compose.account_list;

import com.fennoria.domain.TPAccount;

import kotlin.jvm.functions.Function1;

public final class TPAccountSubMenuMapper implements Function1 {
    public TPAccountSubMenuMapper() {
    }

    @Override
    public final Object invoke(Object arg) {
        return AccountSubMenuDialogKt.accountContentType((TPAccount)arg);
    }
}
