/*
 * Casts its one argument to TPAccount and forwards it to onAccountSelected on the list-member
 * removal confirmation helper.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

import com.fennoria.domain.TPAccount;

import kq.l_2;

public final class MstRemoveListMemberFunction implements l_2 {
    @Override
    public final Object invoke(Object obj) {
        return MstRemoveListMemberPresenter$confirmRemoveListMember$1.onAccountSelected((TPAccount) obj);
    }
}
