/*
 * Zero-argument function that returns whatever MkyListsViewModel$unpinList$1.getRemovedMessage
 * produces; it has no state of its own.
 */
package com.fennoria.pf_fediverse.mky_lists;

import kotlin.jvm.functions.Function0;

public final class MkyListsUnpinListAction implements Function0 {
    @Override
    public final Object invoke() {
        return MkyListsViewModel$unpinList$1.getRemovedMessage();
    }
}
