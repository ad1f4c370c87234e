/*
 * Exposes MkyListsFragment$collectFlows$2$1$1$1.getNotCurrentFragmentLabel() as a no-argument
 * Kotlin function that returns that value unchanged on each invoke.
 */
package com.fennoria.pf_fediverse.mky_lists;

import kotlin.jvm.functions.Function0;

public final class CollectFlowsNotCurrentSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return MkyListsFragment$collectFlows$2$1$1$1.getNotCurrentFragmentLabel();
    }
}
