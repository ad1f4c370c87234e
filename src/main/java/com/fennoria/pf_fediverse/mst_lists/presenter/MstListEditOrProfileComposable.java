/*
 * Keeps one target and, on a two-argument invoke, passes it with a Composer and an unboxed int to
 * MstListEditPresenterKt.renderDialogContent or to MstProfileEditScreenKt.bannerMenuFooterRow.
 */
package com.fennoria.pf_fediverse.mst_lists.presenter;

import androidx.compose.runtime.Composer;

import com.fennoria.pf_fediverse.mst_list_edit_dialog.MstListEditDialogViewModel;
import com.fennoria.profile_edit_mst.MstProfileEditScreenKt;

import kq.a_2;
import kq.p_2;

// Shared lambda body; kind selects which composable is invoked.
public final class MstListEditOrProfileComposable implements p_2 {
    public final int kind;
    public final Object target;

    public MstListEditOrProfileComposable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Any kind other than 0, such as 1 or -1, takes the default branch, where target must be
        // an a_2. A mismatched target fails with ClassCastException only here, not in the
        // constructor.
        switch (this.kind) {
            case 0:
                return MstListEditPresenterKt.renderDialogContent((MstListEditDialogViewModel) this.target, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return MstProfileEditScreenKt.bannerMenuFooterRow((a_2) this.target, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
