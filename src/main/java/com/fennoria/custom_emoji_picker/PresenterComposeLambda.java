/*
 * Adapts a two-argument Compose callback, which receives a Composer and a boxed changed integer,
 * to a static recompose helper on one of three presenter types. The case index picks the presenter
 * type, and the captured presenter must be of that type. The stored argIndex is passed through
 * unchanged alongside the unboxed integer. Cases 0 and 1 are explicit, and every other index uses
 * the vote-to-poll presenter.
 */
package com.fennoria.custom_emoji_picker;

import androidx.compose.runtime.Composer;

import com.fennoria.pf_fediverse.mst_timeline.compose.MstBoostedUsersDialogPresenter;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstVoteToPollPresenter2;

import functions.Function2;

// Recomposes the dialog of the captured presenter, chosen by the case index.
public final class PresenterComposeLambda implements Function2 {
    public final int caseIndex;

    public final Object presenter;

    /**
     * Forwarded as-is to whichever helper runs; this class never reads or changes it otherwise.
     */
    public final int argIndex;

    /**
     * Parameters come in a different order from the fields, argIndex first and caseIndex second,
     * so swapping the two ints at a call site compiles without complaint.
     */
    public PresenterComposeLambda(int argIndex, int caseIndex, Object presenter) {
        this.caseIndex = caseIndex;
        this.presenter = presenter;
        this.argIndex = argIndex;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.caseIndex) {
            case 0: {
                CustomEmojiPickerPresenter customEmojiPickerPresenter = (CustomEmojiPickerPresenter)this.presenter;
                Composer composer = (Composer)composerArg;
                // Unboxing a null changedArg would throw NullPointerException, so the caller must
                // always pass an Integer here.
                int changed = (Integer)changedArg;
                return CustomEmojiPickerPresenter.invokeHandleDialog(customEmojiPickerPresenter, this.argIndex, composer, changed);
            }
            case 1: {
                MstBoostedUsersDialogPresenter mstBoostedUsersDialogPresenter = (MstBoostedUsersDialogPresenter)this.presenter;
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                return MstBoostedUsersDialogPresenter.handleDialogRecompose(mstBoostedUsersDialogPresenter, this.argIndex, composer, changed);
            }
        }
        MstVoteToPollPresenter2 mstVoteToPollPresenter2 = (MstVoteToPollPresenter2)this.presenter;
        Composer composer = (Composer)composerArg;
        int changed = (Integer)changedArg;
        return MstVoteToPollPresenter2.handleVoteToPollDialogUpdate(mstVoteToPollPresenter2, this.argIndex, composer, changed);
    }
}
