/*
 * Exposes MkyListsFragment$collectFlows$2$1$1$1.getFabClickedLabel() as a no-argument Kotlin
 * function that returns that value on each invoke.
 */
package com.fennoria.pf_fediverse.mky_lists;

import kotlin.jvm.functions.Function0;

public final class CollectFlowsFabClickedSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return MkyListsFragment$collectFlows$2$1$1$1.getFabClickedLabel();
    }
}
