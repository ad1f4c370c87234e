/*
 * Supplies a composable footer for the poll-vote dialog. invoke() forwards the dismiss action, the
 * l_2, the r1_2 and its Composer and Integer arguments to dialogFooter.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

import i1.r1_2;

import androidx.compose.runtime.Composer;

import kq.a_2;
import kq.l_2;
import kq.p_2;

public final class MstVotePollContent implements p_2 {
    public final a_2 dismiss;
    public final r1_2 onSubmit;
    public final l_2 scope;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return MstVoteToPollPresenter2Kt.dialogFooter(this.dismiss, this.scope, this.onSubmit, (Composer) obj, (Integer) obj2);
    }

    /**
     * The arguments come as scope, dismiss, onSubmit, but dialogFooter receives dismiss first and
     * scope second.
     */
    public MstVotePollContent(l_2 scope, a_2 dismiss, r1_2 onSubmit) {
        this.scope = scope;
        this.dismiss = dismiss;
        this.onSubmit = onSubmit;
    }
}
