/*
 * Runs MstListsViewModel$unpinList$1.unpinRemovedMessage() on each no-argument invoke and returns
 * whatever it yields.
 */
package com.fennoria.pf_fediverse.mst_lists;

import kq.a_2;

public final class UnpinListFirstAction implements a_2 {
    @Override
    public final Object invoke() {
        return MstListsViewModel$unpinList$1.unpinRemovedMessage();
    }
}
