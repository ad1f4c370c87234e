/*
 * Packs one captured object with an integer selector so that one class can serve as several
 * no-argument callbacks. invoke switches on the selector, casts the stored target to the type that
 * branch's static helper takes, and returns whatever that helper returns. No argument arrives at
 * call time, so everything a branch needs must already be in the target when the instance is
 * built.
 */
package com.fennoria.android_main.presenter;

import com.fennoria.config_impl.compose2.PublishSettingsScreenKt;
import com.fennoria.core_compose.FennoRiaListDialogKt;
import com.fennoria.pf_bsky.chat.BsChatViewModel;
import com.fennoria.profile_edit_mst.MstProfileEditViewModel;
import com.fennoria.publish_mky.cmp.MisskeyPublishScreenKt;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

import i1.r1_2;

import kq.a_2;

public final class DelegatingInvoker1 implements a_2 {
    public final int selector;
    public final Object target;

    public DelegatingInvoker1(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override // kq.a_2
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return MainActivityShowSnackbarDelegate.loggerOf((MainActivityShowSnackbarDelegate) this.target);
            case 1:
                return PublishSettingsScreenKt.closeFontSizePicker((r1_2) this.target);
            case 2:
                return FennoRiaListDialogKt.invokeAction((a_2) this.target);
            case 3:
                return BsChatViewModel.createLastRequestDelegate((BsChatViewModel) this.target);
            case 4:
                return MstProfileEditViewModel.fieldValuesSizeLogMessage((MstProfileEditViewModel) this.target);
            // Selector 5 and every value not matched above, including negatives, reach this
            // branch, so a mistyped selector silently calls this helper and fails only if the cast
            // does.
            default:
                return MisskeyPublishScreenKt.onDismissLinkToOtherPostDialog((MisskeyPublishViewModel) this.target);
        }
    }
}
