/*
 * Binds a profile, a timeline view model and a callback into a Kotlin zero-argument function that
 * runs onScrollToBottomClick with them and returns its result.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;

import kotlin.jvm.functions.Function0;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;

// Zero-argument callback of the user long-click menu.
public final class UserLongClickMenuThunk implements Function0 {
    public final ActorDefsProfileViewBasic profile;
    public final BsTimelineViewModel viewModel;
    public final Function0 action;

    public UserLongClickMenuThunk(ActorDefsProfileViewBasic profile, BsTimelineViewModel viewModel, Function0 action) {
        this.profile = profile;
        this.viewModel = viewModel;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        // The call order is viewModel, profile, action, not the constructor's profile-first order.
        return BsUserLongClickMenuPresenterKt.onScrollToBottomClick(this.viewModel, this.profile, this.action);
    }
}
