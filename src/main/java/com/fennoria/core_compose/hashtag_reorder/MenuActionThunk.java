/*
 * Captures a kind code and two values; invoke() casts the pair to the types the chosen menu action
 * takes and returns that action's result. Kind 0 goes to the hashtag-reorder dismiss handler, 1 to
 * the profile copy dialog, 2 to the notification user submenu, and any other kind to the profile
 * user JSON viewer.
 */
package com.fennoria.core_compose.hashtag_reorder;

import com.fennoria.core_compose.SimpleJsonViewerPresenter;
import com.fennoria.pf_bsky.profile.presenter.BsProfileOtherMenuPresenter;
import com.fennoria.pf_bsky.profile.presenter.ProfileOtherMenuDialogState;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_bsky.timeline.presenter.BsNotificationClickMenuPresenter2Kt;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileUserOtherMenuPresenterKt;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileViewModel;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;

// Zero-argument menu callbacks that forward their two captured values to the target selected by kind.

public final class MenuActionThunk implements kq.a_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    public MenuActionThunk(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        // No check ties kind to the captured types, so a mismatch throws ClassCastException only
        // when the callback runs; kind 3 and every value outside 0 to 2, negative ones included,
        // reach the default branch.
        switch (kind) {
            case 0:
                return HashtagReorderPresenter.onDismissClicked((HashtagReorderPresenter) first, (kq.a_2) second);
            case 1:
                return BsProfileOtherMenuPresenter.showCopyDialogForState((BsProfileOtherMenuPresenter) first, (ProfileOtherMenuDialogState) second);
            case 2:
                return BsNotificationClickMenuPresenter2Kt.openUserSubMenu((BsTimelineViewModel) first, (ActorDefsProfileViewBasic) second);
            default:
                return MkyProfileUserOtherMenuPresenterKt.showUserJson((MkyProfileViewModel) first, (SimpleJsonViewerPresenter) second);
        }
    }
}
