/*
 * Turns one captured object into a Kotlin Function0 whose invoke() forwards it, by an integer kind
 * set at construction, to one of eight static helpers and returns that helper's result. The
 * helpers cover relation management, tab auto-update, timeline search, the emoji menu, user-click
 * logging, profile editing and the review dialog. They share no state through this class, which
 * holds only the kind and the target.
 */
package com.fennoria.core_compose.account_relationship_dialog;

import com.fennoria.periodic_job_impl.TabAutoUpdaterDelegate;
import com.fennoria.pf_core.TabContentViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstEmojiReactionMenuPresenter2;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstUserClickMenuPresenter;
import com.fennoria.pf_fediverse.mst_timeline.presenter.SearchAroundTootsPresenter2;
import com.fennoria.profile_edit_bsky.BsProfileEditScreenKt;
import com.fennoria.profile_edit_bsky.BsProfileEditViewModel;
import com.fennoria.review.ReviewDialogFragment;

import torvanix.api.entity.Account;

import kotlin.jvm.functions.Function0;

// Runs one of several no-argument lambda bodies, selected by kind.
public final class RelationManagerActionDispatcher implements Function0 {
    /**
     * Values 0 to 6 select a named branch. 7 and any other value, including negatives, reach the
     * review dialog branch.
     */
    public final int kind;

    /**
     * Each case casts it differently, for example kind 5 needs a torvanix Account, so it must
     * match the kind given to the constructor.
     */
    public final Object target;

    public RelationManagerActionDispatcher(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Example: kind 1 casts target to TabAutoUpdaterDelegate and returns the result of
        // computeAllMyScreenNameWIN as an Object.
        switch (this.kind) {
            case 0:
                return MultiAccountRelationManagerPresenter.relationManagerAction((MultiAccountRelationManagerPresenter) this.target);
            case 1:
                return TabAutoUpdaterDelegate.computeAllMyScreenNameWIN((TabAutoUpdaterDelegate) this.target);
            case 2:
                return TabContentViewModel.doAutoReloadLoadingMessage((TabContentViewModel) this.target);
            case 3:
                return MstTimelineViewModel.aroundSearchTargetAction((SearchAroundTootsPresenter2.AroundSearchTarget) this.target);
            case 4:
                return MstEmojiReactionMenuPresenter2.dismissConfirmDialogAction((MstEmojiReactionMenuPresenter2) this.target);
            case 5:
                return MstUserClickMenuPresenter.buildUserClickLogMessage((Account) this.target);
            case 6:
                return BsProfileEditScreenKt.onSaveButtonClicked((BsProfileEditViewModel) this.target);
            default:
                // Any unmatched kind expects a ReviewDialogFragment, and a target of another
                // non-null type throws ClassCastException here.
                return ReviewDialogFragment.reviewDialogAction((ReviewDialogFragment) this.target);
        }
    }
}
