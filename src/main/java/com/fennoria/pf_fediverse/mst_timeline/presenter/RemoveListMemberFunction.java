/*
 * Stateless callable that returns onCancel() from the remove-list-member confirm helper.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

public final class RemoveListMemberFunction implements kq.a_2 {
    @Override
    public final Object invoke() {
        return MstRemoveListMemberPresenter$confirmRemoveListMember$1.onCancel();
    }
}
