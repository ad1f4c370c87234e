/*
 * Acts as a Function2 that takes a Composer and a changed-flags Integer. It holds a state object,
 * a composable and a stored flag value, fixed at construction. invoke routes these to one of two
 * renderers. The first branch returns the helper's result. The second always returns Unit.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import androidx.compose.runtime.Composer;

import composeruntime.ChangedFlags;
import composeruntime.ComposeRenderer;
import composeruntime.ComposeState;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Composable content callback (composer, changed flags); caseIndex selects what is rendered
public final class MuteUserComposeAction implements Function2 {
    public MuteUserComposeAction(Object state, Function composable, int curChangedInt, int caseIndex) {
        this.caseIndex = caseIndex;

        this.state = state;
        this.composable = composable;
        this.curChangedInt = curChangedInt;
    }
    /**
     * Only 0 has its own branch; any other value runs the default.
     */
    public final int caseIndex;

    public final Object state;
    public final Function composable;
    /**
     * Captured once at construction; each call combines it with or passes it alongside the flags
     * given to invoke.
     */
    public final int curChangedInt;

    @Override
    public Object invoke(Object composer, Object nextChangedInt) {
        switch (caseIndex) {
            case 0:{
                MuteUserPresenter2 p = (MuteUserPresenter2) this.state;
                Function0 composable = (Function0) this.composable;
                // Both the stored and the incoming flag values are passed to the helper, the
                // incoming one unboxed to an int.
                return MuteUserPresenter2.renderMuteUserDialog(p, composable, curChangedInt, (Composer) composer, ((Integer) nextChangedInt).intValue());
            }
            default:{
                ComposeState state = (ComposeState) this.state;
                Function2 programScope = (Function2) this.composable;
                Composer composer2 = (Composer) composer;
                ((Integer) nextChangedInt).intValue();
                // OR-ing with 1 sets the lowest bit before the update, so a stored 6 becomes 7,
                // while an odd value such as 5 stays 5.
                ComposeRenderer.render(state, programScope, composer2, ChangedFlags.updateChangedFlags(curChangedInt | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
