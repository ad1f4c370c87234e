/*
 * A Function1 that pairs a captured target with the call argument. Id 0 gives
 * SimpleAccountListViewModel.applyList the view model and a List, and any other id gives
 * MkyTimelineScreenKt.onTextEvent the listener and a String.
 */
package com.fennoria.core_compose.account_list;

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenKt;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListener;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class TargetArgDispatcher implements Function1 {
    // selects which lambda body invoke() runs
    public final int lambdaId;
    public final Object target;

    public TargetArgDispatcher(Object target, int lambdaId) {
        this.lambdaId = lambdaId;
        this.target = target;
    }

    /**
     * p1 must match the branch, a List for 0 and a String otherwise, or invoke throws
     * ClassCastException.
     */
    @Override // kq.l_2
    public final Object invoke(Object p1) {
        switch (this.lambdaId) {
            case 0:
                return SimpleAccountListViewModel.applyList((SimpleAccountListViewModel) this.target, (List) p1);
            default:
                return MkyTimelineScreenKt.onTextEvent((MkyTimelineScreenListener) this.target, (String) p1);
        }
    }
}
