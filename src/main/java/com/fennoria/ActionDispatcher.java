/*
 * Packs twelve zero-argument actions into one kq.a_2. The constructor fixes an index and a target,
 * and invoke switches on the index, casts the target to the type that branch needs and passes it
 * to a static helper. Index 10 and the default branch run inline logic instead. A target of the
 * wrong type for its index fails only at invoke time, with ClassCastException.
 */
package com.fennoria;

import com.fennoria.android_main.presenter.PairArgumentDispatcher;
import com.fennoria.config_impl.compose2.MainSettingsScreenKt;
import com.fennoria.custom_emoji_picker.CustomEmojiPickerScreenKt;
import com.fennoria.domain.AccountIdWIN;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment2;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.compose.MstFedibirdFollowSubscribeDialogPresenter;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstListMemberPresenter2;
import com.fennoria.pf_fediverse.mst_timeline.presenter.ShowMstFollowingHashtagsPresenter;
import com.fennoria.publish_common.presenter.PublishDelegate;
import com.fennoria.publish_mky.MisskeyPublishActivity;

import java.util.ArrayList;
import java.util.List;

import l0.h3_2;

public final class ActionDispatcher implements kq.a_2 {
    /**
     * Any value outside 0 to 10, negatives included, reaches the default branch that drains a
     * vb.b_2 batch.
     */
    public final int index;
    public final Object target;

    public ActionDispatcher(Object obj, int i) {
        this.index = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return DataManagementActivity.createAndroidDatabaseRepository((DataManagementActivity) this.target);
            case 1:
                return MainSettingsScreenKt.dismissPurchaseDialog((i1.r1_2) this.target);
            case 2:
                return CustomEmojiPickerScreenKt.onBottomButtonsAction((kq.a_2) this.target);
            case 3:
                return MkyTimelineViewModel.runPendingAction((MkyTimelineViewModel) this.target);
            case 4:
                return MstTimelineFragment2.describeEmojiPickerReactionEffect((MstTimelineViewModel.Effect.ShowEmojiPickerForReaction) this.target);
            case 5:
                return MstFedibirdFollowSubscribeDialogPresenter.formatShowDialogLog((AccountIdWIN) this.target);
            case 6:
                return MstListMemberPresenter2.dismissProfileDialogAction((MstListMemberPresenter2) this.target);
            case 7:
                return ShowMstFollowingHashtagsPresenter.showDebugJsonFromMenu((ShowMstFollowingHashtagsPresenter) this.target);
            case 8:
                return PublishDelegate.pickedValueLogMessage((String) this.target);
            case 9:
                return MisskeyPublishActivity.onPublishCompleted((MisskeyPublishActivity) this.target);
            case 10:
                h3_2 state = (h3_2) this.target;
                // A null state short-circuits to false. Otherwise a PairArgumentDispatcher with
                // index 9 runs on the state and its result is cast to Boolean, so that branch must
                // produce one.
                return Boolean.valueOf(state != null ? ((Boolean) new PairArgumentDispatcher(state, 9).invoke()).booleanValue() : false);
            default:
                // Collects the lists of all pending suppliers, then clears them
                vb.b_2 batch = (vb.b_2) this.target;
                List list = batch.e;
                ArrayList arrayList = new ArrayList();
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    // Each supplier runs once in list order, and a result that is not a List
                    // throws here.
                    wp.o_2.r((List) ((kq.a_2) list.get(i)).invoke(), arrayList);
                }
                // Reassigned only after every supplier has run, so an exception mid-loop leaves
                // field e holding its old list.
                batch.e = wp.s_2.a;
                return arrayList;
        }
    }
}
