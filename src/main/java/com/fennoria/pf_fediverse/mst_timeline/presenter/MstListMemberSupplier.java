/*
 * Chooses a message or dialog presenter by tag. Tag 0 returns the list-member removal message, and
 * any other value creates the simple message dialog presenter.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

import kq.a_2;

public final class MstListMemberSupplier implements a_2 {
    public final int tag;

    @Override
    public final Object invoke() {
        switch (this.tag) {
            case 0:
                return MstListMemberPresenter2$removeListMember$2.getRemovedMessage();
            // Catches every nonzero tag, not only 1.
            default:
                return ShowMstInstanceInfoPresenter2.createSimpleMessageDialogPresenter();
        }
    }

    public MstListMemberSupplier(int i) {
        this.tag = i;
    }
}
