/*
 * Supplier with no captured data that returns a message chosen by kind: getAddMemberMessage5 for
 * kind 0, and the Misskey server info getDoneMessage for any other kind.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

import kq.Function0;

public final class ServerInfoSupplier implements Function0 {
    // selects which lambda body invoke() runs
    public final int kind;

    public ServerInfoSupplier(int functionKind) {
        this.kind = functionKind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return MstListMemberPresenter$addListMember$2.getAddMemberMessage5();
            default:
                return ShowMkyServerInfoPresenter2$show$1.getDoneMessage();
        }
    }
}
