/*
 * Holds five no-argument callbacks that each need two captured objects, picked by a case number
 * fixed at construction. invoke casts first and second to the types the case expects, forwards
 * them to one static method and returns its result. The second constructor fixes the case at 1 and
 * is the only constructor with typed parameters.
 */
package com.fennoria.android_main.presenter;

import com.fennoria.db_impl.RawDataRepositoryImpl;
import com.fennoria.domain.RowType;
import com.fennoria.pf_bsky.profile.presenter.ShowBsProfileOtherMenuPresenter;
import com.fennoria.pf_bsky.timeline.presenter.BsReportDialogPresenterKt;
import com.fennoria.pf_bsky.timeline.presenter.ReportReasonType;
import com.fennoria.profile_edit_mst.MstProfileEditScreenKt;
import com.fennoria.profile_edit_mst.MstProfileEditViewModel;

import functions.NoArgFunction;

import runtime.ActionContext;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed;

public final class CacheViewerRepositoryAction implements NoArgFunction {
    public final int caseIndex;
    public final Object first;
    public final Object second;

    public CacheViewerRepositoryAction(int i, Object obj, Object obj2) {
        this.caseIndex = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                String str = (String) this.first;
                // The path string is stored in first and the viewer in second, the reverse of the
                // order the static method takes them.
                return InternalCacheFileViewer.openCacheFile((InternalCacheFileViewer) this.second, str);
            case 1:
                // second is passed before first, matching the typed constructor, which stores the
                // RowType in second and the String in first.
                return RawDataRepositoryImpl.buildJsonKey((RowType) this.second, (String) this.first);
            case 2:
                ShowBsProfileOtherMenuPresenter showBsProfileOtherMenuPresenter = (ShowBsProfileOtherMenuPresenter) this.first;
                return ShowBsProfileOtherMenuPresenter.confirmUnblock(showBsProfileOtherMenuPresenter, (ActorDefsProfileViewDetailed) this.second);
            case 3:
                ReportReasonType reportReasonType = (ReportReasonType) this.first;
                return BsReportDialogPresenterKt.selectReportReason(reportReasonType, (ActionContext) this.second);
            // Any case number other than 0 to 3 lands here and expects a view model in first and
            // an ActionContext in second.
            default:
                MstProfileEditViewModel mstProfileEditViewModel = (MstProfileEditViewModel) this.first;
                return MstProfileEditScreenKt.onProfileFieldAction(mstProfileEditViewModel, (ActionContext) this.second);
        }
    }

    /**
     * Shortcut for case 1. The generic call (1, str, rowType) builds the same action, because both
     * store the string in first and the row type in second.
     */
    public CacheViewerRepositoryAction(RowType rowType, String str) {
        this.caseIndex = 1;
        this.second = rowType;
        this.first = str;
    }
}
