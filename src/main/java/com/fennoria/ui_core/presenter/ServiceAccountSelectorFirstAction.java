/*
 * Wraps a deferred call: nothing is selected at construction, and each invoke runs
 * ServiceAccountSelector.selectMisskeyAccount on the stored list and callback and returns its
 * result.
 */
package com.fennoria.ui_core.presenter;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ServiceAccountSelectorFirstAction
implements Function0 {
    public final Function1 callback;
    public final List list;

    public ServiceAccountSelectorFirstAction(Function1 callback, List list) {
        this.callback = callback;
        this.list = list;
    }

    @Override
    public final Object invoke() {
        return ServiceAccountSelector.selectMisskeyAccount(list, callback);
    }
}
