/*
 * Forwards each no-argument invoke to MstListsFragment$collectFlows$2$1$1$1.fabClickedLabel() and
 * returns that result.
 */
package com.fennoria.pf_fediverse.mst_lists;

import kq.a_2;

public final class CollectFlowsSecondAction implements a_2 {
    @Override
    public final Object invoke() {
        return MstListsFragment$collectFlows$2$1$1$1.fabClickedLabel();
    }
}
