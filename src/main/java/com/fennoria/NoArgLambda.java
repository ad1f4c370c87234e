/*
 * Bundles one target object and a case number into a single no-argument function. Each call to
 * invoke uses the case number to pick one static helper, casts the stored target to that helper's
 * parameter type, and returns whatever the helper returns. Both fields are set once in the
 * constructor, so an instance always runs the same branch.
 */
package com.fennoria;

import com.fennoria.billing_repository_impl.CloudTranslationSubscriptionGuideBottomSheetDialogScreenKt;
import com.fennoria.billing_repository_impl.SubscriptionGuideBottomSheetDialogScreenListener;
import com.fennoria.config_impl.compose2.MenuIconColorScreenKt;
import com.fennoria.core_fediverse.listdata.MkyFavoriteListData;
import com.fennoria.domain.TPEmoji;
import com.fennoria.pf_fediverse.mky_clips.MkyClipsFragment;
import com.fennoria.pf_fediverse.mky_clips.MkyClipsViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyUserClickMenuPresenter;
import com.fennoria.pf_fediverse.mky_timeline.util.MkyEmojiUtil;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment2;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.publish_mst.cmp.MastodonPublishScreenKt;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import functions.NoArgFunction;
import state.ActionContext;
import users.MisskeyUser;

public final class NoArgLambda implements NoArgFunction {
    /**
     * Selects the branch in invoke. Values 0 through 7 each have their own helper, and any other
     * value, negatives included, falls through to the emoji helper.
     */
    public final int caseIndex;
    /**
     * Stored as a plain Object and cast only inside invoke. A target of the wrong type for its
     * case fails with ClassCastException when invoke runs, not when the object is built. A null
     * target passes every cast, and what happens then depends on the helper called.
     */
    public final Object target;

    public NoArgLambda(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return DataManagementActivity.activitySupplier((DataManagementActivity) this.target);
            case 1:
                return CloudTranslationSubscriptionGuideBottomSheetDialogScreenKt.listenerCallback((SubscriptionGuideBottomSheetDialogScreenListener) this.target);
            case 2:
                return MenuIconColorScreenKt.stateCallback((ActionContext) this.target);
            case 3:
                return MkyFavoriteListData.listDataSupplier((MkyFavoriteListData) this.target);
            case 4:
                return MkyClipsFragment.effectCallback((MkyClipsViewModel.Effect) this.target);
            case 5:
                return MkyUserClickMenuPresenter.userCallback((MisskeyUser) this.target);
            case 6:
                return MstTimelineFragment2.videoMenuCallback((MstTimelineViewModel.Effect.ShowVideoContextMenu) this.target);
            case 7:
                return MastodonPublishScreenKt.viewModelCallback((MastodonPublishViewModel) this.target);
            // Example: caseIndex 8 and caseIndex 42 both land here, and both cast the target to
            // TPEmoji.
            default:
                return MkyEmojiUtil.emojiSupplier((TPEmoji) this.target);
        }
    }
}
