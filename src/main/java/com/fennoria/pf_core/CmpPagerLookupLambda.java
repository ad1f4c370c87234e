/*
 * Holds a tab key and a tab id and, when invoked with no arguments, returns
 * CmpPagerFragmentViewModel.describeDelayElapsed for them, passing the id before the key.
 */
package com.fennoria.pf_core;

import kotlin.jvm.functions.Function0;

public final class CmpPagerLookupLambda implements Function0 {
    public final String tabKey$static;
    public final long tabId$static;

    public CmpPagerLookupLambda(String tabKey, long tabId) {
        this.tabKey$static = tabKey;
        this.tabId$static = tabId;
    }

    @Override
    public final Object invoke() {
        return CmpPagerFragmentViewModel.describeDelayElapsed(this.tabId$static, this.tabKey$static);
    }
}
