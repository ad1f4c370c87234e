package com.fennoria.ui_core.presenter;

import java.util.List;

import functions.NoArgFunction;
import functions.OneArgFunction;

/**
 * Defers selecting a Bluesky account until invoked, using the captured list and callback.
 */
public final class ServiceAccountSelectorSecondAction
implements NoArgFunction {
    public final OneArgFunction callback;
    public final List list;

    public ServiceAccountSelectorSecondAction(OneArgFunction callback, List list) {
        this.callback = callback;
        this.list = list;
    }

    @Override
    public final Object invoke() {
        return ServiceAccountSelector.selectBlueskyAccount(list, callback);
    }
}
