/*
 * A one-argument handler that picks its target by strategy. Strategy 0 forwards the stored
 * presenter, the dialog state and the received profile to BsRepostedUsersDialogPresenter.d. Any
 * other value forwards two MutableState holders and the received LayoutResult to
 * DraftListDialogKt.onSwipeChange. In both cases the argument of invoke supplies the last
 * parameter.
 */
package com.fennoria.pf_bsky.timeline.compose;

import com.fennoria.publish_common.ui.DraftListDialogKt;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;

public final class SwitchedDialogHandler implements Function1 {
    public final Object firstO;
    public final Object secondO;

    public SwitchedDialogHandler(int strategy, Object firstO, Object secondO) {
        this.strategy = strategy;
        this.firstO = firstO;
        this.secondO = secondO;
    }

    @Override
    public final Object invoke(Object result) {
        switch (strategy) {
            case 0:
                return BsRepostedUsersDialogPresenter.d((BsRepostedUsersDialogPresenter)firstO, (BsRepostedUsersDialogState)secondO, (ActorDefsProfileViewBasic)result);
            default: {
                // Both stored operands keep their positions: the draft dialog state comes first
                // and the draft type holder second.
                MutableState draftDialogState = (MutableState)firstO;
                MutableState getDraftType = (MutableState)secondO;
                k3.LayoutResult metrics = (k3.LayoutResult)result;
                return DraftListDialogKt.onSwipeChange(draftDialogState, getDraftType, metrics);
            }
        }
    }

    public final int strategy;
}
