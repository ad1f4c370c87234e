/*
 * Holds a single value and, on invoke, routes it by lambdaId to one of eight static handlers for
 * ids 0 to 7, with any other id going to an inline default branch. Each branch casts value to the
 * type its handler expects, so the value and the id must be chosen as a pair at construction. A
 * mismatch shows up only as a ClassCastException when invoke runs. Handler results are returned
 * unchanged.
 */
package com.fennoria.core_compose.account_list;

import android.net.Uri;

import com.fennoria.periodic_job_impl.TabAutoUpdater;
import com.fennoria.pf_bsky.timeline.BsTimelineScreenKt;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_core.StatusListOperationDelegate;
import com.fennoria.pf_fediverse.mst_profile.MstProfileViewModel;
import com.fennoria.profile_edit_bsky.BsProfileEditActivity;
import com.fennoria.publish_common.draft.ShowDraftListPresenter;
import com.fennoria.ui_core.DBLoadState;

import java.util.HashSet;
import java.util.List;

import kotlin.jvm.functions.Function0;

public final class ContextDispatcher implements Function0 {
    // selects which lambda body invoke() runs
    public final int lambdaId;
    public final Object value;

    /**
     * Nothing is checked here; value may be any object, including null, until a branch casts it.
     */
    public ContextDispatcher(Object value, int lambdaId) {
        this.lambdaId = lambdaId;
        this.value = value;
    }

    @Override // kq.a_2
    public final Object invoke() {
        switch (this.lambdaId) {
            case 0:
                return SimpleAccountListViewModel.updateOnViewModel((SimpleAccountListViewModel) this.value);
            case 1:
                return TabAutoUpdater.fromList((List) this.value);
            case 2:
                return BsTimelineScreenKt.onViewModelEvent((BsTimelineViewModel) this.value);
            case 3:
                return StatusListOperationDelegate.updateOnDelegate((StatusListOperationDelegate) this.value);
            case 4:
                return MstProfileViewModel.updateOnViewModel((MstProfileViewModel) this.value);
            case 5:
                return BsProfileEditActivity.fromUri((Uri) this.value);
            case 6:
                return ShowDraftListPresenter.fromSelection((HashSet) this.value);
            case 7:
                return DBLoadState.fromState((DBLoadState) this.value);
            // Ids 8 and above, and negative ids, arrive here; a new androidx.navigation.e_2 is
            // built from the entry's a field and the r_3 field reached through its b_4 field, so
            // each call returns a fresh object.
            default:
                androidx.navigation.a_2 navBackStackEntry = (androidx.navigation.a_2) this.value;
                return new androidx.navigation.e_2(navBackStackEntry.a, navBackStackEntry.b_4.r_3);
        }
    }
}
