/*
 * Binds one captured object to a content function and forwards it with a Composer and int flags
 * when invoked. The kind chosen at construction decides both the target and the type the capture
 * is cast to. Kind 0 expects a no-argument function, 1 a Theme and 2 an Instance. Any other kind
 * expects the profile edit activity.
 */
package com.fennoria.core_compose;

import com.fennoria.custom_emoji_picker.CustomEmojiPickerScreenKt;
import com.fennoria.domain.Theme;
import com.fennoria.pf_fediverse.mst_timeline.presenter.ShowMstInstanceInfoPresenter2Kt;
import com.fennoria.profile_edit_mst.MstProfileEditActivity;

import torvanix.api.entity.Instance;

public final class ForwardingBiFunctionL4 implements functions.Function2 {
    public final int kind;
    public final Object firstCapture;

    /**
     * Arguments come in the order capture, then kind. A capture whose type does not fit the kind
     * is accepted here and fails with a ClassCastException only when invoked.
     */
    public ForwardingBiFunctionL4(Object firstCapture, int kind) {
        this.kind = kind;
        this.firstCapture = firstCapture;
    }

    @Override // functions.Function2
    public final Object invoke(Object firstArg, Object secondArg) {
        switch (this.kind) {
            case 0:
                return FreeColorPickerDialogKt.colorPickerDialogContent((functions.NoArgFunction) this.firstCapture, (androidx.compose.runtime.Composer) firstArg, ((Integer) secondArg).intValue());
            case 1:
                return CustomEmojiPickerScreenKt.themedPickerContent((Theme) this.firstCapture, (androidx.compose.runtime.Composer) firstArg, ((Integer) secondArg).intValue());
            case 2:
                return ShowMstInstanceInfoPresenter2Kt.instanceInfoContent((Instance) this.firstCapture, (androidx.compose.runtime.Composer) firstArg, ((Integer) secondArg).intValue());
            default:
                return MstProfileEditActivity.profileEditContent((MstProfileEditActivity) this.firstCapture, (androidx.compose.runtime.Composer) firstArg, ((Integer) secondArg).intValue());
        }
    }
}
