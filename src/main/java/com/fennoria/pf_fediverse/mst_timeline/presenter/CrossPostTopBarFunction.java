/*
 * Zero-argument callable that holds one r1_2 and on invoke passes it to a helper picked by kind: 0
 * calls MstTootTapMenuPresenterKt.hideSharePatternDialogAction, and any other value calls
 * CrossPostEditTopAppBarKt.toggleAccountList.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

import com.fennoria.publish_cross.compose.CrossPostEditTopAppBarKt;

import i1.r1_2;

public final class CrossPostTopBarFunction implements kq.a_2 {
    public final int kind;
    /**
     * Both branches receive this same object as it was given to the constructor.
     */
    public final r1_2 state;

    public CrossPostTopBarFunction(int kind, r1_2 state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return MstTootTapMenuPresenterKt.hideSharePatternDialogAction(state);
            default:
                return CrossPostEditTopAppBarKt.toggleAccountList(state);
        }
    }
}
