/*
 * Defers a call on a stored target: the constructor records the target and an int kind, and
 * invoke() maps the kind to one of thirteen actions, casting the target to the type that action
 * takes and returning its result. Kinds 0 to 11 each call a fixed static method. Every other kind
 * treats the target as a CommandTarget and has it run a command with a constant code. The fields
 * are final and read on each call, so the same instance repeats the same action every time it is
 * invoked.
 */
package com.fennoria.android_main.presenter;

import callback.Invokable;

import commands.CommandTarget;

import com.fennoria.core_compose.ImageViewerScreenKt;
import com.fennoria.core_compose.pullrefresh.MyPullRefreshIndicatorKt;
import com.fennoria.core_compose.pullrefresh.MyPullRefreshState;
import com.fennoria.custom_emoji_picker.CustomEmojiPickerParams;
import com.fennoria.custom_emoji_picker.CustomEmojiPickerViewModel;
import com.fennoria.domain.ImageViewerMediaParam;
import com.fennoria.main_usecase_impl.usecase.ShowColorLabelSettingUseCase;
import com.fennoria.pf_bsky.timeline.compose.BsCopySelectionDialogKt;
import com.fennoria.pf_core.CmpPagerFragmentViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenKt;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListener;
import com.fennoria.profile_edit_mst.MstProfileEditScreenKt;
import com.fennoria.profile_edit_mst.MstProfileEditViewModel;
import com.fennoria.publish_mky.cmp.MisskeyPublishScreenKt;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;
import com.fennoria.tab_edit.compose.TabEditScreenKt;
import com.fennoria.tab_edit.viewmodel.TabEditViewModel;
import com.fennoria.ui_core.FabInfo;
import com.fennoria.unicode_emoji_picker.UnicodeEmojiItem;
import com.fennoria.unicode_emoji_picker.UnicodeEmojiPickerDialogViewModel;

import state.ActionContext;

public final class TaggedScreenInvoker implements Invokable {
    public final int kind;
    public final Object target;

    /**
     * Arguments are taken as (target, kind). Swapping them does not compile because kind is an
     * int, but a wrong kind value quietly selects another branch.
     */
    public TaggedScreenInvoker(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // A null target passes every cast here and reaches the called method; in the default
        // branch it causes a NullPointerException at runCommand.
        switch (this.kind) {
            case 0:
                return MainActivityFABPresenter.describeFabInfo((FabInfo) this.target);
            case 1:
                return ImageViewerScreenKt.getUrlCount((ImageViewerMediaParam) this.target);
            case 2:
                return MyPullRefreshIndicatorKt.pullRefreshStateLambda((MyPullRefreshState) this.target);
            case 3:
                return CustomEmojiPickerViewModel.describeInit((CustomEmojiPickerParams) this.target);
            case 4:
                return ShowColorLabelSettingUseCase.useCaseLambda((ShowColorLabelSettingUseCase) this.target);
            case 5:
                return BsCopySelectionDialogKt.dismissCustomSelectionDialog((ActionContext) this.target);
            case 6:
                return CmpPagerFragmentViewModel.createLogger((CmpPagerFragmentViewModel) this.target);
            case 7:
                return MstTimelineScreenKt.clickSaveToTabButton((MstTimelineScreenListener) this.target);
            case 8:
                return MstProfileEditScreenKt.hideBannerMenu((MstProfileEditViewModel) this.target);
            case 9:
                return MisskeyPublishScreenKt.onHashtagLongClick((MisskeyPublishViewModel) this.target);
            case 10:
                return TabEditScreenKt.dismissCancelDialogAndRefresh((TabEditViewModel) this.target);
            case 11:
                return UnicodeEmojiPickerDialogViewModel.categoryMessage((UnicodeEmojiItem) this.target);
            default:
                // The code 125 is passed to runCommand unchanged, and whatever runCommand returns
                // becomes the result of invoke().
                return ((CommandTarget) this.target).runCommand(125);
        }
    }
}
