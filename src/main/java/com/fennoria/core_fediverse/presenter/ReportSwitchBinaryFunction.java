/*
 * Defers one of three two-argument calls until invoke. The constructor records a case number and
 * two untyped arguments. invoke casts them to the chosen case's types and returns the called
 * helper's result. Case 0 passes a ShowMstInstanceInfoPresenter and an InstanceName, and case 1
 * passes a PaneInfo and a Function0.
 */
package com.fennoria.core_fediverse.presenter;

import com.fennoria.domain.InstanceName;
import com.fennoria.domain.PaneInfo;
import com.fennoria.main_usecase_impl.usecase.ShowChangeTabColorDialogPresenter;
import com.fennoria.pf_bsky.timeline.presenter.BsReportDialogPresenterKt;
import com.fennoria.pf_bsky.timeline.presenter.ReportReasonType;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class ReportSwitchBinaryFunction implements Function0 {
    // Selects which of the merged lambda bodies this instance runs.
    public final int caseId;
    public final Object first;
    public final Object second;

    /**
     * Nothing here ties i to the argument types. A mismatch surfaces as a ClassCastException when
     * invoke runs, not when the object is built.
     */
    public ReportSwitchBinaryFunction(int i, Object obj, Object obj2) {
        this.caseId = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                return ShowMstInstanceInfoPresenter.showInstanceInfoCommon$lambda$0((ShowMstInstanceInfoPresenter) this.first, (InstanceName) this.second);
            case 1:
                return ShowChangeTabColorDialogPresenter.showDialog$lambda$0((PaneInfo) this.first, (Function0) this.second);
            // Any caseId other than 0 or 1 runs report reason selection with a ReportReasonType
            // and an MutableState.
            default:
                return BsReportDialogPresenterKt.BsReportDialogPresenter$selectReasonOption((ReportReasonType) this.first, (MutableState) this.second);
        }
    }
}
