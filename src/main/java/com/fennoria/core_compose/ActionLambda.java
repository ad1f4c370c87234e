/*
 * Wraps one kq.a_2 action and, when invoked with no arguments, hands it to one of three static
 * helpers chosen by the variant fixed at construction, returning that helper's result unchanged.
 */
package com.fennoria.core_compose;

import com.fennoria.custom_emoji_picker.CustomEmojiPickerDialogKt;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteTapMenuPresenterKt;

public final class ActionLambda implements kq.a_2 {
    public final int variant;
    public final kq.a_2 action;

    public ActionLambda(int variant, kq.a_2 action) {
        this.variant = variant;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return TPComposeUtil2.runBorderedTextAction(this.action);
            case 1:
                return CustomEmojiPickerDialogKt.invokeCallback(this.action);
            // Any variant other than 0 or 1, negative values included, falls through to the note
            // tap menu helper.
            default:
                return MkyNoteTapMenuPresenterKt.invokeAction(this.action);
        }
    }
}
