/*
 * Defers one of two menu actions as a Function0, chosen by the lambdaId passed to the single
 * constructor. Id 0 treats the slots as a MyLogger, MkyTimelineViewModel, MkyNote and callback for
 * MkyNoteTapMenuPresenterKt.onNoteTapMenuResult. Any other id treats them as an Account,
 * MstProfileViewModel, InstanceName and callback for
 * MstProfileUserOtherMenuPresenterKt.openAccountOnInstance.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import com.fennoria.domain.InstanceName;
import com.fennoria.pf_core.CmpTabContentViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mst_profile.MstProfileViewModel;
import com.fennoria.pf_fediverse.mst_profile.presenter.MstProfileUserOtherMenuPresenterKt;

import jp.quasatro.util.MyLogger;

import kotlin.jvm.functions.Function0;

import torvanix.api.entity.Account;

import mkymodel.MkyNote;

public final class TapMenuActionFunction implements Function0 {
    // Selects which lambda body invoke() runs
    public final int lambdaId;
    public final Object arg0;
    /**
     * Typed as CmpTabContentViewModel so both view models fit one slot; invoke() narrows it by
     * cast to the subtype its id expects.
     */
    public final CmpTabContentViewModel arg1;
    public final Object arg2;
    public final Function0 arg3;

    /**
     * Nothing checks that the Object arguments match lambdaId; a mismatch only shows up as a
     * ClassCastException when invoke() runs.
     */
    public TapMenuActionFunction(Object arg0, CmpTabContentViewModel cmpTabContentViewModel, Object arg2,
            Function0 noArgFunction, int lambdaId) {
        this.lambdaId = lambdaId;
        this.arg0 = arg0;
        arg1 = cmpTabContentViewModel;
        this.arg2 = arg2;
        arg3 = noArgFunction;
    }

    @Override // Function0
    public final Object invoke() {
        switch (lambdaId) {
            case 0:
                MyLogger myLogger = (MyLogger) this.arg0;
                MkyTimelineViewModel mkyTimelineViewModel = (MkyTimelineViewModel) this.arg1;
                Function0 noArgFunction = this.arg3;
                return MkyNoteTapMenuPresenterKt.onNoteTapMenuResult(myLogger, mkyTimelineViewModel,
                        (MkyNote) this.arg2, noArgFunction);
            default:
                // Every id other than 0 takes this branch, so arg0 must hold an Account and arg2
                // an InstanceName.
                Account account = (Account) this.arg0;
                MstProfileViewModel mstProfileViewModel = (MstProfileViewModel) this.arg1;
                return MstProfileUserOtherMenuPresenterKt.openAccountOnInstance(account,
                        (InstanceName) this.arg2, mstProfileViewModel, this.arg3);
        }
    }
}
