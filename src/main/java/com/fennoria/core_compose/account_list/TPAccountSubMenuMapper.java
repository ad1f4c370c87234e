package com.fennoria.core_compose.account_list;

import com.fennoria.domain.TPAccount;

import functions.OneArgFunction;

public final class TPAccountSubMenuMapper implements OneArgFunction {
    public TPAccountSubMenuMapper() {
    }

    @Override
    public final Object invoke(Object arg) {
        // Every argument is cast to TPAccount, so any other type throws ClassCastException.
        return AccountSubMenuDialogKt.accountContentType((TPAccount)arg);
    }
}
