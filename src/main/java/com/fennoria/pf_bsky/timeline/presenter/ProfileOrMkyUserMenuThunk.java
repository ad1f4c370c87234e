/*
 * Packs two objects, a callback and a kind code into a Kotlin zero-argument function for either
 * the Bluesky notification menu or the Misskey user long-click menu. The stored fields are cast
 * per branch, and the branches use them in opposite roles.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyUserLongClickMenuPresenterKt;

import iw.b_2;

import kotlin.jvm.functions.Function0;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;

// Zero-argument callback shared by BsNotificationClickMenuPresenter2Kt and
// MkyUserLongClickMenuPresenterKt; kind selects which one runs.
public final class ProfileOrMkyUserMenuThunk implements Function0 {
    public final int kind;
    public final Object viewModel;
    /**
     * Holds an ActorDefsProfileViewBasic for kind 0 but the MkyTimelineViewModel otherwise, so the
     * name only fits kind 0.
     */
    public final Object profile;
    public final Function0 action;

    public ProfileOrMkyUserMenuThunk(Object viewModel, Object profile, Function0 action, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.profile = profile;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return BsNotificationClickMenuPresenter2Kt.openUserProfileAndDismiss((BsTimelineViewModel) this.viewModel, (ActorDefsProfileViewBasic) this.profile, this.action);
            default:
                // The roles swap here: profile is cast to the view model and viewModel to b_2.
                return MkyUserLongClickMenuPresenterKt.scrollToTopMenuAction((MkyTimelineViewModel) this.profile, (b_2) this.viewModel, this.action);
        }
    }
}
