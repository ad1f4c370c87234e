/*
 * Binds a receiver object and an integer key to one of four composable content functions, chosen
 * by a selector, so the result can be called later with a composer and a flags value. invoke
 * unboxes the flags, casts the receiver to the type its branch needs and returns that function's
 * result.
 */
package com.fennoria.pf_fediverse.mky_timeline;

import androidx.compose.runtime.Composer;

import com.fennoria.pf_core.compose.GeneralPurposeConfirmDialogWithAccountSelectionKt;
import com.fennoria.pf_core.compose.GeneralPurposeConfirmDialogWithAccountSelectionState;
import com.fennoria.pf_fediverse.mky_trend.MkyTrendFragment;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstEmojiReactionMenuPresenter2;

import kq.p_2;

public final class MkyTimelineComposableLambda implements p_2 {
    public final int classId;
    public final int key;
    public final Object receiver;

    /**
     * Takes the key first, then the selector, then the receiver.
     */
    public MkyTimelineComposableLambda(int key, int classId, Object receiver) {
        this.classId = classId;
        this.receiver = receiver;
        this.key = key;
    }

    @Override // kq.p_2
    public final Object invoke(Object composer, Object flags) {
        // The receiver must be a String for 0, the trend fragment for 1, the reaction menu
        // presenter for 2 and the dialog state for every other value.
        switch (this.classId) {
            case 0:
                return MkyTimelineScreenKt.composeWithText((String) this.receiver, this.key, (Composer) composer, ((Integer) flags).intValue());
            case 1:
                return MkyTrendFragment.composeContent((MkyTrendFragment) this.receiver, this.key, (Composer) composer, ((Integer) flags).intValue());
            case 2:
                return MstEmojiReactionMenuPresenter2.composeContent((MstEmojiReactionMenuPresenter2) this.receiver, this.key, (Composer) composer, ((Integer) flags).intValue());
            default:
                return GeneralPurposeConfirmDialogWithAccountSelectionKt.composeDialog((GeneralPurposeConfirmDialogWithAccountSelectionState) this.receiver, this.key, (Composer) composer, ((Integer) flags).intValue());
        }
    }
}
