/*
 * Lets one class stand in for nine different no-argument callbacks. The constructor stores a
 * target object and a kind. Each invoke call casts the target to the type that kind expects and
 * returns the result of the matching static call. Both fields are final, so a given instance
 * always takes the same branch.
 */
package com.fennoria.config_impl.cmp.compose;

import androidx.work.impl.WorkDatabase_Impl;

import com.fennoria.domain.PaneInfo;
import com.fennoria.main_usecase_impl.ShowFanboxPassphraseGuideDialogPresenter;
import com.fennoria.pf_bsky.timeline.util.BsTimelineFragmentUtil;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment2;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.publish_mky.MisskeyPublishActivity;
import com.fennoria.publish_mst.cmp.MastodonPublishScreenKt;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;
import com.fennoria.tab_edit.compose.AddTabPresenter2;

import i1.ActionContext;

import kq.NoArgFunction;

import pa.WorkDao;

// Forwards a captured target to one of several functions, chosen by kind
public final class ComposeDispatcher0 implements NoArgFunction {
    public final Object target;
    /**
     * Selects the branch in invoke. Values 0 to 7 pick a specific call, and 8 or any other value
     * builds a WorkDao.
     */
    public final int kind;

    public ComposeDispatcher0(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Each branch's cast must match what the creator stored. A target of another type throws
        // ClassCastException when invoke runs, not at construction.
        switch (this.kind) {
            case 0:
                return SettingsSectionsKt.hideListDialog((ActionContext)this.target);
            case 1:
                return ShowFanboxPassphraseGuideDialogPresenter.reshowGuideFromSubscribeFlow((ShowFanboxPassphraseGuideDialogPresenter)this.target);
            case 2:
                return BsTimelineFragmentUtil.describeUrl((String)this.target);
            case 3:
                return MkyTimelineViewModel.getUserClickMenuPresenter2((MkyTimelineViewModel)this.target);
            case 4:
                return MstTimelineFragment2.describeReplyEffect((MstTimelineViewModel.Effect.Reply)this.target);
            case 5:
                return MisskeyPublishActivity.onMediaPermissionPermanentlyDenied((MisskeyPublishActivity)this.target);
            case 6:
                return MastodonPublishScreenKt.onAttachMediaClick((MastodonPublishViewModel)this.target);
            case 7:
                return AddTabPresenter2.addingPaneMessage((PaneInfo)this.target);
            // Case 8 falls into default, so an unknown kind such as 42 also creates a new WorkDao
            // wrapping the target cast to WorkDatabase_Impl. Every call in this branch returns a
            // fresh instance.
            case 8:
            default:
                return new WorkDao((WorkDatabase_Impl)this.target);
        }
    }
}
