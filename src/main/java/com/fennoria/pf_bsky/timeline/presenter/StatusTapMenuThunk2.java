/*
 * Captures a profile, a timeline view model and a callback so that invoking it runs the status tap
 * menu's user handler and returns its result.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;

import kotlin.jvm.functions.Function0;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;

public final class StatusTapMenuThunk2 implements Function0 {
    public final ActorDefsProfileViewBasic item1;
    public final BsTimelineViewModel item2;
    public final Function0 item3;

    /**
     * As with the profile submenu thunks, invoke reverses the first two, so the handler receives
     * the view model, then the profile, then the callback.
     */
    public StatusTapMenuThunk2(ActorDefsProfileViewBasic actorDefsProfileViewBasic, BsTimelineViewModel bsTimelineViewModel, Function0 noArgFunction) {
        this.item1 = actorDefsProfileViewBasic;
        this.item2 = bsTimelineViewModel;
        this.item3 = noArgFunction;
    }

    @Override
    public final Object invoke() {
        return BsStatusTapMenuPresenterKt.onStatusUserSelected(this.item2, this.item1, this.item3);
    }
}
