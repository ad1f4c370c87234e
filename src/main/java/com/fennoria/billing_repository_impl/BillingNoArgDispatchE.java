/*
 * Calls one of nine functions on the value captured at construction, chosen by the index. Since
 * invoke takes no arguments, each instance behaves as a fixed zero-argument function over its
 * target.
 */
package com.fennoria.billing_repository_impl;

import com.fennoria.config_impl.compose2.MainSettingsScreenKt;
import com.fennoria.pf_bsky.profile.BsProfileViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyRemoveListMemberPresenter;
import com.fennoria.pf_fediverse.mst_list_edit_dialog.MstListEditDialogFragment;
import com.fennoria.pf_fediverse.mst_timeline.compose.MstEmojiReactionRowKt;
import com.fennoria.publish_common.PublishActivityViewModel;
import com.fennoria.publish_mky.LegacyMisskeyPublishActivity;
import com.fennoria.tab_edit.compose.AddTabPresenter2;

import i1.r1_2;

import kq.a_2;

import work.socialhub.kbsky.api.entity.chat.bsky.convo.ConvoGetConvoForMembersResponse;

/** Invokes one of several functions on a captured value, chosen by {@code index}. */
public final class BillingNoArgDispatchE implements a_2 {
    public final int index;
    /**
     * Its runtime type must match the branch the index selects, or the cast throws a
     * ClassCastException. For example, index 2 needs a ConvoGetConvoForMembersResponse and index 8
     * needs a String.
     */
    public final Object target;
    public BillingNoArgDispatchE(Object target, int index) {
        this.index = index;
        this.target = target;
    }
    @Override
    public final Object invoke() {
        switch (index) {
            case 0: return BillingDelegateImpl.unsubscribedLogMessage((BillingDelegateImpl) target);
            case 1: return MainSettingsScreenKt.dismissAccountDialog((r1_2) target);
            case 2: return BsProfileViewModel.describeConvoResponse((ConvoGetConvoForMembersResponse) target);
            case 3: return MkyTimelineViewModel.getMuteCheckerOf((MkyTimelineViewModel) target);
            case 4: return MkyRemoveListMemberPresenter.dismissConfirmDialog((MkyRemoveListMemberPresenter) target);
            case 5: return MstListEditDialogFragment.dismissOnBack((MstListEditDialogFragment) target);
            // Here the target is itself a zero-argument function of the same a_2 interface, and it
            // is handed on to invokeNullableAction.
            case 6: return MstEmojiReactionRowKt.invokeNullableAction((a_2) target);
            case 7: return LegacyMisskeyPublishActivity.describeEffect((PublishActivityViewModel.Effect) target);
            // Index 8 and any index outside 0 to 7, negatives included, fall through to this
            // branch.
            default: return AddTabPresenter2.addingTaittsuuTabMessage((String) target);
        }
    }
}
