/*
 * Routes a one-argument invoke to one of three static handlers. The id fixed at construction picks
 * the handler, which receives the two captured objects first and the call's argument last. The
 * captured values are stored as plain Object and cast only when invoke runs, so an id paired with
 * the wrong objects fails with ClassCastException at call time, not at construction.
 */
package com.fennoria.pf_fediverse.mky_timeline.compose;

import com.fennoria.core_compose.HapticFeedbackProvider;
import com.fennoria.core_fediverse.ui.MkyVisibilitySelectDialogKt;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstTootLongClickMenuPresenterKt;

import i1.r1_2;

import kq.l_2;

import torvanix.api.entity.Account;
import torvanix.api.entity.Status;

public final class MkyComposeFunctionDispatcher implements kq.l_2 {
    public final int $id;
    public final Object $captured0;
    public final Object $captured1;

    public MkyComposeFunctionDispatcher(int i, Object obj, Object obj2) {
        this.$id = i;
        this.$captured0 = obj;
        this.$captured1 = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        // $id selects which lambda body runs
        switch (this.$id) {
            case 0:
                return MkyBodyAreaKt.onBodyTextClick((HapticFeedbackProvider) this.$captured0, (l_2) this.$captured1, (String) obj);
            case 1:
                return MstTootLongClickMenuPresenterKt.onAccountSelected((MstTimelineViewModel) this.$captured0, (Status) this.$captured1, (Account) obj);
            default:
                // Any id other than 0 or 1 reaches this branch, so an id of 2 or 7 both run
                // onLocalOnlyChanged.
                return MkyVisibilitySelectDialogKt.onLocalOnlyChanged((r1_2) this.$captured0, (r1_2) this.$captured1, (Boolean) obj);
        }
    }
}
