package com.fennoria.pf_bsky.timeline.presenter;

import kq.a_2;

public final class SearchAroundPostsStopThunk implements a_2 {
    @Override
    public final Object invoke() {
        // This takes no state and always gives the same call's result.
        return SearchAroundPostsLogic$start$1.cancelSignalMessage();
    }
}
