/*
 * Captures a user, a BsTimelineViewModel and a dismiss callback, so invoking it later runs the
 * search-from-user action of the user sub menu with exactly those values. It has no kind switch
 * and holds no other state.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;

import kotlin.jvm.functions.Function0;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;

public final class UserSubMenuCapture implements Function0 {
    public final ActorDefsProfileViewBasic user;
    public final BsTimelineViewModel viewModel;
    public final Function0 dismissUserSubMenu;

    public UserSubMenuCapture(ActorDefsProfileViewBasic user, BsTimelineViewModel viewModel, Function0 dismissUserSubMenu) {
        this.user = user;
        this.viewModel = viewModel;
        this.dismissUserSubMenu = dismissUserSubMenu;
    }

    @Override
    public final Object invoke() {
        BsTimelineViewModel viewModel = this.viewModel;
        Function0 dismissUserSubMenu = this.dismissUserSubMenu;
        // The dismiss callback is handed over here, not called; whether it runs depends on
        // searchFromUserAction.
        return BsUserSubMenuPresenterKt.searchFromUserAction(viewModel, user, dismissUserSubMenu);
    }
}
