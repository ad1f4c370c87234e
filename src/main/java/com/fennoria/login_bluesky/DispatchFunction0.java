/*
 * Zero-argument Kotlin function that runs one of six unrelated static lambdas, chosen by a kind
 * given at construction, and passes it the stored target cast to the type that lambda expects.
 * Kinds 0 to 4 expect, in order, a BlueskyLoginActivity, a MkyOpenByOtherAccountPresenter, a
 * MstFollowingHashtagsViewModel, a MstList and a ShowFediverseServerInfoPresenter2. Every other
 * kind expects a String.
 */
package com.fennoria.login_bluesky;

import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyOpenByOtherAccountPresenter;
import com.fennoria.pf_fediverse.mst_following_hashtags.MstFollowingHashtagsViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstListMemberPresenter;
import com.fennoria.pf_fediverse.mst_timeline.presenter.ShowFediverseServerInfoPresenter2;
import com.fennoria.profile_edit_mky.MkyProfileEditViewModel;

import torvanix.api.entity.MstList;

import kotlin.jvm.functions.Function0;

public final class DispatchFunction0 implements Function0 {
    public final int kind;
    public final Object target;

    public DispatchFunction0(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The target is cast only here, so a mismatch between kind and target shows up as
        // ClassCastException at invoke time. For example, an MstList target works with kind 3,
        // while the same target with kind 5 fails the String cast.
        switch (this.kind) {
            case 0:
                return BlueskyLoginActivity.createViewModelFactory$lambda$0((BlueskyLoginActivity) this.target);
            case 1:
                return MkyOpenByOtherAccountPresenter.onAccountSelectDismissed$lambda$1((MkyOpenByOtherAccountPresenter) this.target);
            case 2:
                return MstFollowingHashtagsViewModel.resolveLastRequestDelegate$lambda$2((MstFollowingHashtagsViewModel) this.target);
            case 3:
                return MstListMemberPresenter.formatRemovedListMessage$lambda$7((MstList) this.target);
            case 4:
                return ShowFediverseServerInfoPresenter2.showServerInfo$lambda$0((ShowFediverseServerInfoPresenter2) this.target);
            default:
                return MkyProfileEditViewModel.progressMessageText$lambda$12((String) this.target);
        }
    }
}
