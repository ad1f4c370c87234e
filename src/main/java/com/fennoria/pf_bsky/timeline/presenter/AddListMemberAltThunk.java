package com.fennoria.pf_bsky.timeline.presenter;

import kq.a_2;

public final class AddListMemberAltThunk implements a_2 {
    @Override
    public final Object invoke() {
        // This takes no state and only forwards the call.
        return BsListMemberPresenter$addListMember$2.showListsMessage();
    }
}
