/*
 * Zero-argument function that only forwards to MkyListDebugMenuPresenter.returnUnit and returns
 * its result.
 */
package com.fennoria.pf_fediverse.mky_lists.presenter;

import kotlin.jvm.functions.Function0;

public final class MkyListDebugMenuAction implements Function0 {
    @Override
    public final Object invoke() {
        return MkyListDebugMenuPresenter.returnUnit();
    }
}
