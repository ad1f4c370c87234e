/*
 * Zero-argument function returning MkyListsViewModel$unpinList$1.getTargetNotFoundMessage's
 * result; it has no fields, so every instance behaves the same.
 */
package com.fennoria.pf_fediverse.mky_lists;

import kotlin.jvm.functions.Function0;

public final class MkyListsUnpinListCancelAction implements Function0 {
    @Override
    public final Object invoke() {
        return MkyListsViewModel$unpinList$1.getTargetNotFoundMessage();
    }
}
