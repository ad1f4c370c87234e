/*
 * Captures two objects and a selector, and on each no-argument call passes the pair to one of four
 * static helpers chosen by the selector. The helpers span list rendering, adding a user to a list,
 * a reaction menu and an account selector. Casting happens only inside invoke, so a wrong pairing
 * of selector and objects fails on invocation rather than at construction.
 */
package com.fennoria.custom_emoji_picker;

import com.fennoria.pf_bsky.lists.BsAddToListViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListener;
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyActionButtonAreaKt;
import com.fennoria.publish_cross.compose.AccountSelectorKt;

import fw.MkyNote;

import app.actions.Preference2;

import java.util.List;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;
import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsListView;

import wq.CoroutineScope;

import kq.NoArgFunction;

public final class DispatchingLambda implements NoArgFunction {
    public final int classId;
    public final Object first;
    public final Object second;

    /**
     * Unlike the three-value variant, this constructor takes the selector first.
     */
    public DispatchingLambda(int classId, Object first, Object second) {
        this.classId = classId;
        this.first = first;
        this.second = second;
    }

    @Override // kq.NoArgFunction
    public final Object invoke() {
        // Any selector other than 0, 1 or 2 falls through to AccountSelector, so the caller must
        // pair such values with a CoroutineScope and a Preference2. Case 2 calls
        // updateRemoveReactionMenu$lambda$1. PairedLambda calls its sibling $lambda$0 with the
        // same listener and note types.
        switch (this.classId) {
            case 0:
                return RenderItemCreator.alwaysShowCategories$lambda$0((List) this.first, (List) this.second);
            case 1:
                return BsAddToListViewModel.addUserToList$lambda$0((ActorDefsProfileViewBasic) this.first, (GraphDefsListView) this.second);
            case 2:
                return MkyActionButtonAreaKt.updateRemoveReactionMenu$lambda$1((MkyTimelineScreenListener) this.first, (MkyNote) this.second);
            default:
                return AccountSelectorKt.AccountSelector$lambda$14$lambda$12$lambda$11((CoroutineScope) this.first, (Preference2) this.second);
        }
    }
}
