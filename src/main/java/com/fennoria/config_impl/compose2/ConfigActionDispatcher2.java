/*
 * Packs nine no-argument callbacks into one Function0. It chooses among them by the kind stored at
 * construction and passes the single captured object to the chosen target after a cast. Nothing is
 * computed here; invoke() returns whatever the target returns. Both fields are final, so repeated
 * calls on one instance always reach the same target with the same object.
 */
package com.fennoria.config_impl.compose2;

import androidx.compose.runtime.MutableState;

import com.fennoria.core_compose.account_list.AndroidAccountManagerViewModel;
import com.fennoria.core_compose.universal_post.UniversalImageAreaKt;
import com.fennoria.pf_bsky.timeline.presenter.BsUserLongClickMenuPresenter;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment2;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mst_profile.MstProfileScreenKt;
import com.fennoria.pf_fediverse.mst_profile.MstProfileViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.publish_common.draft.DraftPresenter;
import com.fennoria.publish_common.ui.DraftListPresenter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;

public final class ConfigActionDispatcher2 implements Function0 {
    /**
     * Branch selector for invoke(). Values 0 through 7 map to their own cases; 8 or any
     * out-of-range value runs the DraftListPresenter delete-confirm target.
     */
    public final int kind;
    public final Object captured;

    /**
     * Parameters come as captured first and kind second, the reverse of the field order, so
     * callers must pass them in that order.
     */
    public ConfigActionDispatcher2(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ColorLabelConfigScreenKt.ColorLabelNameEditDialog$lambda$2((MutableState) this.captured);
            case 1:
                return AndroidAccountManagerViewModel.serviceFunctionProvider_delegate$lambda$5((AndroidAccountManagerViewModel) this.captured);
            case 2:
                // Here the captured object is itself a Function1, and it is forwarded as-is rather
                // than invoked.
                return UniversalImageAreaKt.singleImage$lambda$0((Function1) this.captured);
            case 3:
                return BsUserLongClickMenuPresenter.showDebugDialogLog$lambda$1((ActorDefsProfileViewBasic) this.captured);
            case 4:
                return MkyTimelineFragment2.onCreate$lambda$7$lambda$6((MkyTimelineViewModel.Effect.ShowEmojiPickerForReaction) this.captured);
            case 5:
                return MstProfileScreenKt.MstProfileAction$lambda$6((MstProfileViewModel) this.captured);
            case 6:
                return MstTimelineViewModel.followRequestPresenter_delegate$lambda$22((MstTimelineViewModel) this.captured);
            case 7:
                return DraftPresenter.logger_delegate$lambda$0((DraftPresenter) this.captured);
            default:
                return DraftListPresenter.showDeleteConfirmDialog$lambda$0((DraftListPresenter) this.captured);
        }
    }
}
