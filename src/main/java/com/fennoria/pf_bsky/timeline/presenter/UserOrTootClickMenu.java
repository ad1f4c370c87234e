/*
 * Holds a target, an owner and a callback, and runs one of two actions when invoked. kind 0
 * handles a user menu item for an ActorDefsProfileViewBasic via a BsTimelineViewModel. Any other
 * kind runs the toot copy action with an MstTimelineViewModel in target and a Status in owner.
 * callback is forwarded in both branches.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstTootTapMenuPresenterKt;

import kotlin.jvm.functions.Function0;

import torvanix.api.entity.Status;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;

public final class UserOrTootClickMenu implements Function0 {
    // selects which menu action this instance runs
    public final int kind;
    public final Object target;
    public final Object owner;
    public final Function0 callback;

    public UserOrTootClickMenu(Object target, Object owner, Function0 callback, int kind) {
        this.kind = kind;
        this.target = target;
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    ActorDefsProfileViewBasic user = (ActorDefsProfileViewBasic) this.target;
                    return BsUserClickMenuPresenterKt.handleUserMenuItem((BsTimelineViewModel) owner, user, callback);
                }
            // The view model moves from owner to target in this branch, so callers must fill the
            // slots to match.
            default:
                return MstTootTapMenuPresenterKt.copyAction((MstTimelineViewModel) this.target, (Status) owner, callback);
        }
    }
}
