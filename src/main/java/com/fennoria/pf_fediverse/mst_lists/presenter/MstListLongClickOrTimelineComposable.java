/*
 * Carries a target and an int value, which both branches pass as the second argument. The call
 * goes to MstListLongClickMenuPresenter.renderListLongClickMenuDialog when kind is 0, and
 * otherwise to MstTimelineScreenKt.renderMstTimelineScreen.
 */
package com.fennoria.pf_fediverse.mst_lists.presenter;

import androidx.compose.runtime.Composer;

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenKt;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;

import kq.p_2;

// Shared lambda body; kind selects which composable is invoked.
public final class MstListLongClickOrTimelineComposable implements p_2 {
    public final int kind;
    public final Object target;
    public final int value;

    /**
     * The first int is the forwarded value and the second is kind. For example, new
     * MstListLongClickOrTimelineComposable(5, 0, presenter) calls
     * renderListLongClickMenuDialog(presenter, 5, composer, n).
     */
    public MstListLongClickOrTimelineComposable(int i, int i2, Object obj) {
        this.kind = i2;
        this.target = obj;
        this.value = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return MstListLongClickMenuPresenter.renderListLongClickMenuDialog((MstListLongClickMenuPresenter) this.target, this.value, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return MstTimelineScreenKt.renderMstTimelineScreen((MstTimelineViewModel) this.target, this.value, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
