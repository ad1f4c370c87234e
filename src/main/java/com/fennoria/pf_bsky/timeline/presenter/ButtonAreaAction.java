/*
 * Packs a kind code and two operands into a no-argument callback. On invoke it casts the operands
 * to the types the chosen branch expects and forwards them to a user-relation menu handler, a
 * state reset or a favorite-button handler. It returns whatever that call returns.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import com.fennoria.pf_core.TabContentViewModelDelegate;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListener;
import com.fennoria.pf_fediverse.mst_timeline.compose.MstActionButtonAreaKt;

import kotlin.jvm.functions.Function0;

import torvanix.api.entity.Status;

import androidx.compose.runtime.MutableState;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;

public final class ButtonAreaAction implements Function0 {
    public final int kind;
    public final Object item1;
    public final Object item2;

    public ButtonAreaAction(int kind, Object obj, Object obj2) {
        this.kind = kind;
        this.item1 = obj;
        this.item2 = obj2;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 1 pick their own branches, and every other value falls to the
        // favorite-button branch. The casts happen here rather than in the constructor, so
        // operands of the wrong type only surface as a ClassCastException when the callback runs.
        switch (kind) {
            case 0:
                return ShowBsUserSubMenuPresenter.onUserRelationSelected((ShowBsUserSubMenuPresenter) this.item1,
                        (ActorDefsProfileViewBasic) this.item2);
            case 1:
                return TabContentViewModelDelegate.resetStates((MutableState) this.item1, (MutableState) this.item2);
            default:
                return MstActionButtonAreaKt.onFavoriteButtonClick((MstTimelineScreenListener) this.item1,
                        (Status) this.item2);
        }
    }
}
