/*
 * Defers ServiceAccountSelector.selectBlueskyAccount until invoke, then returns its result. The
 * raw List and Function1 types mean element and callback types are not checked here.
 */
package com.fennoria.ui_core.presenter;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ServiceAccountSelectorSecondAction
implements Function0 {
    public final Function1 callback;
    public final List list;

    public ServiceAccountSelectorSecondAction(Function1 callback, List list) {
        this.callback = callback;
        this.list = list;
    }

    @Override
    public final Object invoke() {
        return ServiceAccountSelector.selectBlueskyAccount(list, callback);
    }
}
