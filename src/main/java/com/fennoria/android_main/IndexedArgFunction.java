/*
 * Wraps one stored argument and a selector so that a single no-argument callable can stand for any
 * of twelve different static calls. The creator fixes both values at construction. invoke then
 * switches on the selector, casts the stored argument to the parameter type the chosen call
 * expects, and returns that call's result unchanged.
 */
package com.fennoria.android_main;

import com.fennoria.config_api.MainSettingsListener;
import com.fennoria.config_impl.compose2.MainSettingsScreenKt;
import com.fennoria.core_bsky.BsStatusListData;
import com.fennoria.db_impl.ApiCallHistoryDataStoreImpl;
import com.fennoria.main_usecase_impl.ShowChangeAccountColorDialogPresenter;
import com.fennoria.pf_bsky.chat.BsChatMessageTapMenuKt;
import com.fennoria.pf_bsky.profile.BsProfileViewModel;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_bsky.timeline.usecase.BsConversationDelegate;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment2;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.profile_edit_mky.MkyProfileEditViewModel;
import com.fennoria.publish_mst.cmp.MastodonPublishScreenKt;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import misskey.MkyNote;

import action.ActionContext;

import java.util.ArrayList;
import java.util.List;

import function.NoArgFunction;

public final class IndexedArgFunction implements NoArgFunction {
    /**
     * Passed through as-is; its runtime type must match the cast used by the branch that index
     * selects, or invoke throws ClassCastException.
     */
    public final Object arg;
    public final int index;

    /**
     * Parameter order is (argument, selector), the reverse of the field assignments below; for
     * example new IndexedArgFunction(list, 2) later calls dailyStatsDoneMessage(list).
     */
    public IndexedArgFunction(Object obj, int i10) {
        this.index = i10;
        this.arg = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return AppBase.createAnimationImageLoader$lambda$8((AppBase) this.arg);
            case 1:
                return MainSettingsScreenKt.openToolbarSettings((MainSettingsListener) this.arg);
            case 2:
                return ApiCallHistoryDataStoreImpl.dailyStatsDoneMessage((List) this.arg);
            case 3:
                return ShowChangeAccountColorDialogPresenter.koinParametersFor((ShowChangeAccountColorDialogPresenter) this.arg);
            case 4:
                return BsChatMessageTapMenuKt.hideTapMenu((ActionContext) this.arg);
            case 5:
                return BsProfileViewModel.createServiceFunctionProviderHolder((BsProfileViewModel) this.arg);
            case 6:
                return BsTimelineViewModel.resolveReloadStatusInKey((BsStatusListData) this.arg);
            case 7:
                // Needs a concrete ArrayList here, whereas branch 2 accepts any List.
                return BsConversationDelegate.describePostsSize$lambda$8((ArrayList) this.arg);
            case 8:
                return MkyTimelineViewModel.reloadStatusIn2((MkyNote) this.arg);
            case 9:
                return MstTimelineFragment2.describeCardSubMenuEffect$lambda$3((MstTimelineViewModel.Effect.ShowCardSubMenu) this.arg);
            case 10:
                return MkyProfileEditViewModel.namesAdjustedMessage((MkyProfileEditViewModel) this.arg);
            // Every selector outside 0 to 10, including negative ones, ends here and casts the
            // argument to MastodonPublishViewModel.
            default:
                return MastodonPublishScreenKt.clearAllImages((MastodonPublishViewModel) this.arg);
        }
    }
}
