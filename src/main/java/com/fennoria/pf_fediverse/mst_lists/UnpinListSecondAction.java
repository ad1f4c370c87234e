/*
 * Delegates a no-argument invoke to MstListsViewModel$unpinList$1.unpinNotFoundMessage() and
 * returns its result.
 */
package com.fennoria.pf_fediverse.mst_lists;

import kq.a_2;

public final class UnpinListSecondAction implements a_2 {
    @Override
    public final Object invoke() {
        return MstListsViewModel$unpinList$1.unpinNotFoundMessage();
    }
}
