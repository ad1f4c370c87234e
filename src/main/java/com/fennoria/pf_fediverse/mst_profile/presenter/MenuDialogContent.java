/*
 * Acts as a composable callback shared by two dialog presenters. Kind 0 treats owner as
 * MstProfileUserOtherMenuPresenter and calls handleCopyDialogWithFlags; any other kind treats it
 * as SaveDraftConfirmDialogPresenter and calls handleDialog. Both calls receive the captured
 * index, the cast composer and the unboxed change flags.
 */
package com.fennoria.pf_fediverse.mst_profile.presenter;

import androidx.compose.runtime.Composer;

import com.fennoria.publish_common.ui.SaveDraftConfirmDialogPresenter;

import kq.p_2;

public final class MenuDialogContent implements p_2 {
    public final int kind;
    /**
     * Its class must match kind, or the cast in invoke throws ClassCastException.
     */
    public final Object owner;
    public final int index;

    /**
     * The parameter order is index, kind, owner, so callers must not swap the two int arguments.
     */
    public MenuDialogContent(int index, int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Object objHandleCopyDialogWithFlags;
        switch (kind) {
            case 0:
                objHandleCopyDialogWithFlags = MstProfileUserOtherMenuPresenter.handleCopyDialogWithFlags((MstProfileUserOtherMenuPresenter) owner, this.index, (Composer) composer, ((Integer) changed).intValue());
                break;
            default:
                objHandleCopyDialogWithFlags = SaveDraftConfirmDialogPresenter.handleDialog((SaveDraftConfirmDialogPresenter) owner, this.index, (Composer) composer, ((Integer) changed).intValue());
                break;
        }
        return objHandleCopyDialogWithFlags;
    }
}
