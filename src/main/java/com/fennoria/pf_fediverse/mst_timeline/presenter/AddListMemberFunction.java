/*
 * Zero-argument callable whose result depends on kind: 0 returns
 * MstListMemberPresenter$addListMember$2.getAddMemberMessage1(), and any other value returns
 * ShowMkyServerInfoPresenter2.createJsonViewerPresenter().
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

public final class AddListMemberFunction implements kq.a_2 {
    public final int kind;

    public AddListMemberFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return MstListMemberPresenter$addListMember$2.getAddMemberMessage1();
            default:
                return ShowMkyServerInfoPresenter2.createJsonViewerPresenter();
        }
    }
}
