/*
 * Captures a one-argument function, a zero-argument submit callback and an r1_2, and forwards them
 * with a Composer and Integer to renderDialogFooter.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import androidx.compose.runtime.Composer;

import i1.r1_2;

import kq.l_2;
import kq.p_2;

public final class MkyVoteToPollLambda implements p_2 {
    public final l_2 $choicesState;
    public final kq.a_2 $submitOnClick;
    public final r1_2 $theme;

    public MkyVoteToPollLambda(l_2 oneArgFunction, kq.a_2 noArgFunction, r1_2 actionContext) {
        this.$choicesState = oneArgFunction;
        this.$submitOnClick = noArgFunction;
        this.$theme = actionContext;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The call passes the submit callback first, then the l_2, then the r1_2, an order that
        // differs from the constructor's.
        return MkyVoteToPollPresenter2Kt.renderDialogFooter(this.$submitOnClick, this.$choicesState, this.$theme, (Composer) obj, (Integer) obj2);
    }
}
