/*
 * A no-argument function that binds one target object to one of eleven static calls chosen by a
 * case index fixed at construction. Invoke casts the target to the parameter type of the selected
 * call and returns whatever that call returns, so whoever creates an instance must pair each index
 * with a target of the matching type. The same class serves unrelated callers, such as presenters,
 * view models and account helpers, with only the index keeping them apart.
 */
package com.fennoria.ads;

import com.fennoria.android_main.presenter.ShowOtherMenuPresenter;
import com.fennoria.core_compose.AccountAliasEditPresenter;
import com.fennoria.core_compose.account_list.AndroidAccountManagerDialogFragment;
import com.fennoria.domain.AccountIdWIN;
import com.fennoria.domain.TPAccount;
import com.fennoria.login_fediverse.misskey.MisskeyLoginOAuthContextRepository;
import com.fennoria.login_fediverse.misskey.MisskeyOAuthContext;
import com.fennoria.periodic_job_api.MessageUpdateResult;
import com.fennoria.periodic_job_impl.MessageTabUpdater;
import com.fennoria.pf_bsky.lists.presenter.BsListEditPresenter;
import com.fennoria.pf_bsky.timeline.compose.BsRepostedUsersOrQuotedPostsSelectMenuDialogPresenter;
import com.fennoria.pf_fediverse.mst_trend.MstTrendScreenKt;
import com.fennoria.pf_fediverse.mst_trend.MstTrendViewModel;
import com.fennoria.publish_bsky.compose.BlueskyPublishScreenKt;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;
import com.fennoria.publish_common.draft.AutoBackupManager;

import functions.NoArgFunction;

import messages.BoostDoneMessage;

import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsListView;

public final class AdsDispatcherC implements NoArgFunction {
    /**
     * Selects the branch in invoke; 0 to 9 have their own cases and any other value reaches the
     * default.
     */
    public final int caseIndex;
    /**
     * Held as Object and cast only at invoke time, so a type mismatch surfaces then as
     * ClassCastException rather than at construction.
     */
    public final Object target;

    public AdsDispatcherC(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return PublishAdMobRectangleAdDelegate$createPublishBannerView$1.describeAdFailedToLoad((BoostDoneMessage) this.target);
            case 1:
                return ShowOtherMenuPresenter.showShowcase((ShowOtherMenuPresenter) this.target);
            case 2:
                return AccountAliasEditPresenter.accountLogMessage((TPAccount) this.target);
            case 3:
                return AndroidAccountManagerDialogFragment.startInitialLoaderFor((AndroidAccountManagerDialogFragment) this.target);
            case 4:
                return MisskeyLoginOAuthContextRepository.describeOAuthContext((MisskeyOAuthContext) this.target);
            case 5:
                return MessageTabUpdater.summarize((MessageUpdateResult) this.target);
            case 6:
                return BsListEditPresenter.describeList((GraphDefsListView) this.target);
            case 7:
                return BsRepostedUsersOrQuotedPostsSelectMenuDialogPresenter.dismissDialogAction((BsRepostedUsersOrQuotedPostsSelectMenuDialogPresenter) this.target);
            case 8:
                return MstTrendScreenKt.onDismissContextMenu((MstTrendViewModel) this.target);
            case 9:
                return BlueskyPublishScreenKt.toggleAttachedImageAreaAction((BlueskyPublishViewModel) this.target);
            // Reached for index 10 and also for negative or larger values, each of which treats
            // the target as an AccountIdWIN.
            default:
                return AutoBackupManager.getStartTimerMessage((AccountIdWIN) this.target);
        }
    }
}
