/*
 * Handles a one-argument callback whose behaviour depends on kind. Kind 0 removes the given
 * Account's statuses from a MstTimelineViewModel after an unblock. Any other kind calls q1_2.a_2.q
 * with the argument, the stored q1_2 and two zeros.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;

import torvanix.api.entity.Account;

import kq.l_2;

import vp.c0_2;

import x2.q1_2;

public final class MstUserClickMenuCallback implements l_2 {
    public final Object target;
    public final int kind;

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return MstUserClickMenuPresenterKt.removeUserStatusesAfterUnblock((MstTimelineViewModel) this.target, (Account) obj);
            default:
                q1_2 state = (q1_2) this.target;
                q1_2.a_2.q((q1_2.a_2) obj, state, 0, 0);
                // The non-zero branch always returns c0_2.a, discarding nothing from q.
                return c0_2.a;
        }
    }

    public MstUserClickMenuCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
