/*
 * Stateless supplier that returns whatever getFollowDelayMessage yields each time it is invoked.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

import kq.Function0;

public final class FollowThenListMemberSupplier implements Function0 {


    @Override
    public final Object invoke() {
        return MstListMemberPresenter$followThenAddListMember$1$1.getFollowDelayMessage();
    }
}
