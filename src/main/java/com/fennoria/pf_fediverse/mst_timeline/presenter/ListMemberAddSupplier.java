/*
 * Stateless supplier that returns getAddMemberMessage4's value on every call.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

import kq.Function0;

public final class ListMemberAddSupplier implements Function0 {

    @Override
    public final Object invoke() {
        return MstListMemberPresenter$addListMember$2.getAddMemberMessage4();
    }
}
