/*
 * Adapts two Compose calls into one two-argument function object. switchIndex picks the target,
 * and the three captured values are passed ahead of the Composer and Integer that the caller
 * supplies. Index 0 renders the support-info area of the navigation drawer. Any other index
 * recomposes the account-select dialog of the open-by-other-account presenter.
 */
package com.fennoria.core_compose.navigation_drawer;

import com.fennoria.domain.EditionWithPlan;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstOpenByOtherAccountPresenter;

import kotlin.jvm.functions.Function2;

import y1.j_2;

import androidx.compose.runtime.Composer;

public final class NavigationDrawerIndexedLambda implements Function2 {

    public final int switchIndex;
    public final Object firstArg;
    public final Object secondArg;
    public final int extraInt;

    public NavigationDrawerIndexedLambda(final int extraInt, final int switchIndex, final Object firstArg, final Object secondArg) {
        this.switchIndex = switchIndex;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.extraInt = extraInt;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // Every value except 0 falls into the default branch, so 1, 2 and -1 all reach the dialog
        // call. firstArg and secondArg must match the casts of the chosen branch, or invoke throws
        // a ClassCastException.
        switch (this.switchIndex) {
            case 0: {
                return NavigationDrawerScreenKt.renderSupportInfoArea((EditionWithPlan) this.firstArg, (j_2) this.secondArg, this.extraInt, (Composer) o, (Integer) o2);
            }
            default: {
                return MstOpenByOtherAccountPresenter.recomposeAccountSelectDialog((MstOpenByOtherAccountPresenter) this.firstArg, (MstTimelineViewModel) this.secondArg, this.extraInt, (Composer) o, (Integer) o2);
            }
        }
    }
}
