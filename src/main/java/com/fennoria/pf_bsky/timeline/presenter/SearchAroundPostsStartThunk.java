package com.fennoria.pf_bsky.timeline.presenter;

import kq.a_2;

public final class SearchAroundPostsStartThunk implements a_2 {
    @Override
    public final Object invoke() {
        // This takes no state, so a single instance can be reused.
        return SearchAroundPostsLogic$start$1.doneMessage();
    }
}
