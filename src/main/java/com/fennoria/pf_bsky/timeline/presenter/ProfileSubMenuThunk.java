package com.fennoria.pf_bsky.timeline.presenter;

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;

import functions.NoArgFunction;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;

/**
 * Captures a profile, a view model and a callback for the user-profile menu entry.
 */
public final class ProfileSubMenuThunk implements NoArgFunction {
    public final ActorDefsProfileViewBasic item1;
    public final BsTimelineViewModel item2;
    public final NoArgFunction item3;

    public ProfileSubMenuThunk(ActorDefsProfileViewBasic actorDefsProfileViewBasic, BsTimelineViewModel bsTimelineViewModel, NoArgFunction noArgFunction) {
        this.item1 = actorDefsProfileViewBasic;
        this.item2 = bsTimelineViewModel;
        this.item3 = noArgFunction;
    }

    @Override
    public final Object invoke() {
        // The handler takes the view model first, so the stored order is swapped here.
        return BsUserSubMenuPresenterKt.onUserProfileSelected(this.item2, this.item1, this.item3);
    }
}
