package com.fennoria.pf_bsky.timeline.presenter;

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;

import functions.NoArgFunction;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;

/**
 * Same captured values as ProfileSubMenuThunk, but this opens the user timeline. Arguments are
 * again reordered, with the view model first.
 */
public final class ProfileSubMenuThunk2 implements NoArgFunction {
    public final ActorDefsProfileViewBasic item1;
    public final BsTimelineViewModel item2;
    public final NoArgFunction item3;

    public ProfileSubMenuThunk2(ActorDefsProfileViewBasic actorDefsProfileViewBasic, BsTimelineViewModel bsTimelineViewModel, NoArgFunction noArgFunction) {
        this.item1 = actorDefsProfileViewBasic;
        this.item2 = bsTimelineViewModel;
        this.item3 = noArgFunction;
    }

    @Override
    public final Object invoke() {
        return BsUserSubMenuPresenterKt.onUserTimelineSelected(this.item2, this.item1, this.item3);
    }
}
