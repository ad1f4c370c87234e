/*
 * Holds the arguments for one of two calls and replays them when invoked with a Composer and an
 * Integer. The view-model constructor sets kind 0 and routes to publishDialogContent. The Modifier
 * constructor sets kind 1 and routes to s0_2.b. The three stored objects are cast back to the
 * types that constructor took.
 */
package com.fennoria.publish_mst.cmp;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import l0.s0_2;

import w0.d3_2;

import androidx.compose.ui.Modifier;

public final class ComposeDialogLambda implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ComposeDialogLambda(MastodonPublishViewModel mastodonPublishViewModel, Function0 action, MutableState state) {
        this.kind = 0;
        this.first = mastodonPublishViewModel;
        this.second = action;
        this.third = state;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                return MastodonPublishScreenKt.publishDialogContent((MastodonPublishViewModel) this.first, (Function0) this.second, (State) this.third, (Composer) p1, (Integer) p2);
            default:
                Composer composer = (Composer) p1;
                // This branch ignores p2 and builds its own flags from the constant 385, so the
                // caller's changed value never reaches s0_2.b.
                int changed = RecomposeScopeImplKt.updateChangedFlags(385);
                s0_2.b((Modifier) this.first, (d3_2) this.second, (s1.j_2) this.third, composer, changed);
                return vp.c0_2.a;
        }
    }

    /**
     * The trailing int is never read; it only tells this constructor apart from the other one.
     */
    public ComposeDialogLambda(Modifier composeHost, d3_2 textFieldState, s1.j_2 content, int ignored) {
        this.kind = 1;
        this.first = composeHost;
        this.second = textFieldState;
        this.third = content;
    }
}
