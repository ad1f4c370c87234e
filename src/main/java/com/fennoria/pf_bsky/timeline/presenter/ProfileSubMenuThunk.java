/*
 * Captures a profile, a timeline view model and a callback so that invoking it runs the
 * user-profile submenu handler with them and returns its result.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;

import kotlin.jvm.functions.Function0;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;

public final class ProfileSubMenuThunk implements Function0 {
    public final ActorDefsProfileViewBasic item1;
    public final BsTimelineViewModel item2;
    public final Function0 item3;

    /**
     * Stored as item1 profile and item2 view model, but invoke passes the view model first, so the
     * handler receives (view model, profile, callback).
     */
    public ProfileSubMenuThunk(ActorDefsProfileViewBasic actorDefsProfileViewBasic, BsTimelineViewModel bsTimelineViewModel, Function0 noArgFunction) {
        this.item1 = actorDefsProfileViewBasic;
        this.item2 = bsTimelineViewModel;
        this.item3 = noArgFunction;
    }

    @Override
    public final Object invoke() {
        return BsUserSubMenuPresenterKt.onUserProfileSelected(this.item2, this.item1, this.item3);
    }
}
