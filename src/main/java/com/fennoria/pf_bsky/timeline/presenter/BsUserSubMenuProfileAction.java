/*
 * Holds a profile, a timeline view model and a callback. When invoked, it calls
 * BsUserSubMenuPresenterKt.blockUserAction with them in the order view model, profile, callback,
 * and returns whatever that call returns.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;

import kotlin.jvm.functions.Function0;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;

/**
 * Deferred user sub-menu action for the given profile.
 */
public final class BsUserSubMenuProfileAction implements Function0 {
    public final ActorDefsProfileViewBasic profile;
    public final BsTimelineViewModel viewModel;
    public final Function0 onResult;

    public BsUserSubMenuProfileAction(ActorDefsProfileViewBasic profile, BsTimelineViewModel viewModel, Function0 onResult) {
        this.profile = profile;
        this.viewModel = viewModel;
        this.onResult = onResult;
    }

    /**
     * Each call reruns the action with the same captured references, because all three fields are
     * final.
     */
    @Override
    public final Object invoke() {
        return BsUserSubMenuPresenterKt.blockUserAction(viewModel, profile, onResult);
    }
}
