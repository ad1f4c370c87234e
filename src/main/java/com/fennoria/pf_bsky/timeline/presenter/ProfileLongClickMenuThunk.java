package com.fennoria.pf_bsky.timeline.presenter;

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;

import kq.a_2;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;

// Zero-argument callback of the user long-click menu.
public final class ProfileLongClickMenuThunk implements a_2 {
    public final ActorDefsProfileViewBasic profile;
    public final BsTimelineViewModel viewModel;
    public final a_2 action;

    public ProfileLongClickMenuThunk(ActorDefsProfileViewBasic profile, BsTimelineViewModel viewModel, a_2 action) {
        this.profile = profile;
        this.viewModel = viewModel;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        // The callee gets the view model first and the profile second, not the order in which they
        // are stored.
        return BsUserLongClickMenuPresenterKt.onUnblockUserClick(this.viewModel, this.profile, this.action);
    }
}
