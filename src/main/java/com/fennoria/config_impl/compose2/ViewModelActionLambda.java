/*
 * Pairs one captured object with one of eight static helpers, picked by an index, and runs that
 * helper when invoke() is called, returning its result unchanged. Both fields are final, so an
 * instance repeats the same call each time. The value's runtime type must match what the chosen
 * branch casts it to. For example, index 0 needs a ThemeName, index 6 an ArrayList, and index 7 or
 * any other index outside 0 to 6 a DBLoadState.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.core_fediverse.user_select.FediverseUserSelectDialogPresenter;
import com.fennoria.db_api.listdata.ListData;
import com.fennoria.domain.ThemeName;
import com.fennoria.pf_core.StatusListOperationDelegate;
import com.fennoria.pf_fediverse.mst_profile.MstProfileViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.profile_edit_bsky.BsProfileEditActivity;
import com.fennoria.publish_common.draft.ShowDraftListPresenter;
import com.fennoria.ui_core.DBLoadState;

import java.util.ArrayList;

import kq.a_2;

public final class ViewModelActionLambda implements a_2 {
    // Selects which lambda body invoke() runs
    public final int functionIndex;
    /**
     * Held as Object so that one class serves every branch. A mismatched type is caught only when
     * invoke() casts it, as a ClassCastException.
     */
    public final Object capturedValue;

    public ViewModelActionLambda(Object obj, int i) {
        this.functionIndex = i;
        this.capturedValue = obj;
    }

    @Override
    public final Object invoke() {
        Object themeNameResult;
        Object userSelectResult;
        Object listDataResult;
        Object profileResult;
        Object timelineResult;
        Object profileEditResult;
        Object draftListResult;
        Object loadStateResult;
        int i2 = this.functionIndex;
        switch (i2) {
            case 0:
                themeNameResult = ThemeConfigViewModel2.describeThemeName((ThemeName) this.capturedValue);
                return themeNameResult;
            case 1:
                userSelectResult = FediverseUserSelectDialogPresenter.describePresenter((FediverseUserSelectDialogPresenter) this.capturedValue);
                return userSelectResult;
            case 2:
                listDataResult = StatusListOperationDelegate.describeListData((ListData) this.capturedValue);
                return listDataResult;
            case 3:
                profileResult = MstProfileViewModel.describeViewModel((MstProfileViewModel) this.capturedValue);
                return profileResult;
            case 4:
                timelineResult = MstTimelineViewModel.describeViewModel((MstTimelineViewModel) this.capturedValue);
                return timelineResult;
            case 5:
                profileEditResult = BsProfileEditActivity.describeActivity((BsProfileEditActivity) this.capturedValue);
                return profileEditResult;
            case 6:
                // The cast is to the raw ArrayList type, so the element types are not checked at
                // this point.
                draftListResult = ShowDraftListPresenter.describeDraftList((ArrayList) this.capturedValue);
                return draftListResult;
            default:
                loadStateResult = DBLoadState.describeState((DBLoadState) this.capturedValue);
                return loadStateResult;
        }
    }
}
