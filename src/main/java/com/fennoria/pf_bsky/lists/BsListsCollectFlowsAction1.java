package com.fennoria.pf_bsky.lists;

import kq.a_2;

/**
 * No-argument callback with no captured state; it only returns the fragment's message for not
 * being the current fragment.
 */
public final class BsListsCollectFlowsAction1
implements a_2 {
    @Override
    public final Object invoke() {
        return BsListsFragment$collectFlows$2$1$1$1.notCurrentFragmentMessage();
    }
}
