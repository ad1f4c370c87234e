/*
 * Wraps another zero-argument callable and, on invoke, hands it to one of three static helpers
 * chosen by variant, returning that helper's result. Variant 0 goes to the title-style dialog
 * helper, 1 to the account-color presenter, and any other value to the emoji-reaction row helper.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.main_usecase_impl.ShowChangeAccountColorDialogPresenter;
import com.fennoria.pf_fediverse.mst_timeline.compose.MstEmojiReactionRowKt;

public final class DelegatingThunk implements kq.a_2 {
    public final int variant;
    public final kq.a_2 delegate;

    public DelegatingThunk(int i, kq.a_2 delegate) {
        this.variant = i;
        this.delegate = delegate;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return TitleStyleSelectionDialogKt.invokeToolbarAction(this.delegate);
            case 1:
                return ShowChangeAccountColorDialogPresenter.invokeAction(this.delegate);
            default:
                return MstEmojiReactionRowKt.invokeAction(this.delegate);
        }
    }
}
