/*
 * Binds a target object to an int kind so that invoke() can later forward the target to one of
 * seven static methods chosen by that kind and return the result. Six of the branches cast the
 * target to the callee's parameter type before the call, so a mismatched pairing fails with
 * ClassCastException when invoke() runs.
 */
package com.fennoria.android_main.presenter;

import callback.Invokable;

import com.fennoria.pf_core.CmpPagerFragmentViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenKt;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.publish_common.picker.CameraResult;
import com.fennoria.publish_mky.cmp.MisskeyPublishScreenKt;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;
import com.fennoria.tab_edit.compose.TabEditScreenKt;
import com.fennoria.unicode_emoji_picker.UnicodeEmojiPickerDialogViewModel;

import state.ComposeStateValue;

public final class TaggedViewModelInvoker implements Invokable {
    public final int kind;
    public final Object target;

    public TaggedViewModelInvoker(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return MainActivityKeyDispatcher.describeBackKeyLongPress((MainActivityKeyDispatcher) this.target);
            case 1:
                // This branch passes the target uncast, so any object, null included, reaches
                // describeEmit as is.
                return CmpPagerFragmentViewModel.describeEmit(this.target);
            case 2:
                return MstTimelineScreenKt.refresh((MstTimelineViewModel) this.target);
            case 3:
                return MisskeyPublishScreenKt.onMentionClick((MisskeyPublishViewModel) this.target);
            case 4:
                return MastodonPublishViewModel.describeCapturedVideo((CameraResult.Success) this.target);
            case 5:
                return TabEditScreenKt.colorEditDialogLogMessage((ComposeStateValue) this.target);
            // Kind 6 and every kind outside 0 to 5 end here with a
            // UnicodeEmojiPickerDialogViewModel target.
            default:
                return UnicodeEmojiPickerDialogViewModel.emojiCategoriesMessage((UnicodeEmojiPickerDialogViewModel) this.target);
        }
    }
}
