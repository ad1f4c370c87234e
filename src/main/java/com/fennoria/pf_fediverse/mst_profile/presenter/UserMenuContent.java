/*
 * Acts as a composable callback holding one a_2 and a kind. Kind 0 draws it through
 * MstProfileUserOtherMenuPresenterKt.showFooterRow and any other kind through
 * MstUserLongClickMenuPresenterKt.footerRowContent; each receives the cast composer and unboxed
 * change flags.
 */
package com.fennoria.pf_fediverse.mst_profile.presenter;

import androidx.compose.runtime.Composer;

import com.fennoria.pf_fediverse.mst_timeline.presenter.MstUserLongClickMenuPresenterKt;

import kq.a_2;
import kq.p_2;

public final class UserMenuContent implements p_2 {
    /**
     * Set once by the constructor; only 0 is told apart from the other values.
     */
    public final int kind;
    public final a_2 content;

    public UserMenuContent(int kind, a_2 content) {
        this.kind = kind;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Object objShowFooterRow;
        switch (kind) {
            case 0:
                objShowFooterRow = MstProfileUserOtherMenuPresenterKt.showFooterRow(content, (Composer) composer, ((Integer) changed).intValue());
                break;
            default:
                objShowFooterRow = MstUserLongClickMenuPresenterKt.footerRowContent(content, (Composer) composer, ((Integer) changed).intValue());
                break;
        }
        return objShowFooterRow;
    }
}
