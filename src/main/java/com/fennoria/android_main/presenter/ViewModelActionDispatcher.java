/*
 * Carries a target object and a kind, and turns them into a deferred no-argument action. invoke()
 * switches over eleven numbered kinds plus a default, casts target to the type the branch needs,
 * and returns the delegated result. The branch is chosen only through the constructor, because
 * both fields are final and invoke() never changes them.
 */
package com.fennoria.android_main.presenter;

import com.fennoria.config_impl.compose2.ThemeConfigScreenKt;
import com.fennoria.core_compose.account_list.AccountListScreenKt;
import com.fennoria.core_fediverse.repository.MstStatusRepository;
import com.fennoria.domain.Theme;
import com.fennoria.login_fediverse.mastodon.MstOAuthActivity;
import com.fennoria.pf_fediverse.mky_lists.MkyListsViewModel;
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyChannelRenoteDialogKt;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyChannelRenotePresenter;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstBoostNotificationClickMenuPresenter;
import com.fennoria.publish_bsky.LegacyBlueskyPublishActivity;
import com.fennoria.publish_common.AfterComposedBannerAdDelegate;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

public final class ViewModelActionDispatcher implements kq.a_2 {
    public final Object target;
    public final int kind;

    public ViewModelActionDispatcher(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // kq.a_2
    public final Object invoke() {
        switch (this.kind) {
            case 0: return ShowDebugMenuPresenter.openAdConfig((ShowDebugMenuPresenter) this.target);
            case 1: return ThemeConfigScreenKt.actionBarColor((Theme) this.target);
            case 2: return AccountListScreenKt.toggleCrossPostFlag((i1.r1_2) this.target);
            case 3: return MstStatusRepository.getRawDataRepositoryScope((MstStatusRepository) this.target);
            case 4: return MstOAuthActivity.activityAction((MstOAuthActivity) this.target);
            case 5: return MkyListsViewModel.createServiceFunction((MkyListsViewModel) this.target);
            case 6: return MkyChannelRenoteDialogKt.dismissRenoteDialogFromButton((MkyChannelRenotePresenter) this.target);
            case 7: return MstBoostNotificationClickMenuPresenter.dismissDialogCallback((MstBoostNotificationClickMenuPresenter) this.target);
            case 8: return LegacyBlueskyPublishActivity.createFileAttachDelegate((LegacyBlueskyPublishActivity) this.target);
            // Here the target is another kq.a_2 callback, which is handed to
            // AfterComposedBannerAdDelegate.invokeCallback as an object rather than invoked in
            // this branch.
            case 9: return AfterComposedBannerAdDelegate.invokeCallback((kq.a_2) this.target);
            case 10: return MisskeyPublishViewModel.userSelectDialogPresenter((MisskeyPublishViewModel) this.target);
            // Kind 11 and above, and negative kinds, call p() on field x of a u0.i_2 target. The
            // Boolean.TRUE result is fixed and does not reflect what p() did.
            default:
                ((u0.i_2) this.target).x.p();
                return Boolean.TRUE;
        }
    }
}
