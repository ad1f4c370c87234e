/*
 * Acts as a composable callback that passes its text and warning flag, with the cast composer and
 * unboxed change flags, to MstHideBoostConfirmDialogPresenterKt.HideBoostConfirmDialogText. That
 * function takes the text before the flag, although the constructor takes the flag first.
 */
package com.fennoria.pf_fediverse.mst_profile.presenter;

import androidx.compose.runtime.Composer;

import kq.p_2;

public final class HideBoostConfirmDialogContent implements p_2 {
    public final boolean showWarning;
    public final String text;

    public HideBoostConfirmDialogContent(boolean showWarning, String text) {
        this.showWarning = showWarning;
        this.text = text;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return MstHideBoostConfirmDialogPresenterKt.HideBoostConfirmDialogText(this.text, this.showWarning, (Composer) composer, ((Integer) changed).intValue());
    }
}
