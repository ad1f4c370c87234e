/*
 * No-argument action over a captured r1_2 state whose kind selects the call: 0 returns
 * CrossPostEditTopAppBarKt.CrossPostEditTopAppBar$collapseAccountList(state), and any other kind
 * returns MastodonCrossPostDelegate.CrossPostTopAppBar$showOptionMenu(state).
 */
package com.fennoria.publish_cross.compose;

import com.fennoria.publish_mst.presenter.MastodonCrossPostDelegate;

import i1.r1_2;

import kq.a_2;

public final class CrossPostTopAppBarThunk implements a_2 {
    public final int kind;
    public final r1_2 state;

    public CrossPostTopAppBarThunk(int kind, r1_2 state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return CrossPostEditTopAppBarKt.CrossPostEditTopAppBar$collapseAccountList(state);
            // Every nonzero kind, negative ones included, takes this branch.
            default:
                return MastodonCrossPostDelegate.CrossPostTopAppBar$showOptionMenu(state);
        }
    }
}
