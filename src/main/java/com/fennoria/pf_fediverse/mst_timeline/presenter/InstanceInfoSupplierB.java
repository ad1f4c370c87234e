/*
 * Supplier with no captured data: kind 0 returns getAddedMessage's value, and any other kind
 * returns the result of doNothing.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

import kq.Function0;

public final class InstanceInfoSupplierB implements Function0 {
    // selects which lambda body invoke() runs
    public final int kind;

    public InstanceInfoSupplierB(int functionKind) {
        this.kind = functionKind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return MstListMemberPresenter2$addListMember$2.getAddedMessage();
            default:
                return ShowMstInstanceInfoPresenter2.doNothing();
        }
    }
}
