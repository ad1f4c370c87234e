/*
 * Pairs a selector with two captured objects. Kind 0 forwards its string argument to
 * MkyQuoteAreaKt.hapticThenInvokeMention. Every other kind returns a new r_2 built from a captured
 * ExoPlayer and view.
 */
package com.fennoria.pf_fediverse.mky_timeline.compose;

import androidx.media3.exoplayer.ExoPlayer;

import com.fennoria.core_compose.HapticFeedbackProvider;

import player.compose.r_2;

import kq.l_2;

public final class QuoteHapticLambda implements l_2 {
    // selects which wrapped call invoke runs
    public final int kind;
    public final Object target;
    public final Object view;

    public QuoteHapticLambda(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.view = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return MkyQuoteAreaKt.hapticThenInvokeMention((HapticFeedbackProvider) this.target, (l_2) this.view, (String) obj);
            default:
                // The invoke argument is ignored here. Each call builds a fresh r_2 from the
                // captured objects rather than reusing one.
                r_2 r_2Var = new r_2((ExoPlayer) this.target, (androidx.media3.ui.d_2) this.view);
                return r_2Var;
        }
    }
}
