/*
 * Captures one target object and, when called, hands it to one of seven helpers chosen by
 * lambdaId. These cover an account message, an account-id message for the reply tab, a profile
 * effect message, a reload action, and timeline, publish and draft actions. The caller must pass a
 * target whose type matches the cast for its lambdaId, since invoke casts without checking and a
 * mismatch throws ClassCastException.
 */
package com.fennoria.core_fediverse.user_select;

import com.fennoria.domain.AccountIdWIN;
import com.fennoria.domain.TPAccount;
import com.fennoria.periodic_job_impl.ReplyTabUpdater;
import com.fennoria.pf_bsky.profile.BsProfileFragment;
import com.fennoria.pf_bsky.profile.BsProfileViewModel;
import com.fennoria.pf_core.ShowSelectReloadActionDialogPresenter;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenKt;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.publish_bsky.compose.BlueskyPublishScreenKt;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;
import com.fennoria.publish_mky.draft.MisskeyDraftPresenter;

import kotlin.jvm.functions.Function0;

public final class FediverseTargetSupplier implements Function0 {
    public final int lambdaId;
    public final Object target;

    public FediverseTargetSupplier(Object target, int lambdaId) {
        this.lambdaId = lambdaId;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.lambdaId) {
            case 0:
                return FediverseUserSelectDialogPresenter.accountMessage((TPAccount) this.target);
            case 1:
                return ReplyTabUpdater.accountIdMessage((AccountIdWIN) this.target);
            case 2:
                return BsProfileFragment.effectMessage((BsProfileViewModel.Effect) this.target);
            // Here the target is itself a Function0, which is passed on to runAction.
            case 3:
                return ShowSelectReloadActionDialogPresenter.runAction((Function0) this.target);
            case 4:
                return MkyTimelineScreenKt.onTimelineAction((MkyTimelineViewModel) this.target);
            case 5:
                return BlueskyPublishScreenKt.onPublishAction((BlueskyPublishViewModel) this.target);
            // Every lambdaId from 6 upward, and any negative value, ends here and expects a
            // MisskeyDraftPresenter.
            default:
                return MisskeyDraftPresenter.onDraftAction((MisskeyDraftPresenter) this.target);
        }
    }
}
