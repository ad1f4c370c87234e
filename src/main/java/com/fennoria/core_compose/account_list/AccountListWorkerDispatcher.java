/*
 * Wraps one captured object as a Kotlin Function0 whose invoke() routes it, by an integer kind
 * fixed at construction, to one of several static helpers and returns that helper's result. Kinds
 * 0 to 8 each forward the target to a helper. Any other kind builds a new w_2 from the target as a
 * String with two null arguments. The target's type is checked only by the cast in each branch, so
 * the creator must pair each kind with a matching target.
 */
package com.fennoria.core_compose.account_list;

import com.fennoria.core_compose.universal_post.UniversalImageAreaKt;
import com.fennoria.domain.BottomToolbarFunction;
import com.fennoria.periodic_job_impl.PeriodicUpdateWorker;
import com.fennoria.pf_fediverse.mky_antennas.MkyAntennasViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment2;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstTootTapMenuPresenterKt;
import com.fennoria.publish_common.draft.DraftList;
import com.fennoria.publish_common.ui.DraftListPresenter;
import com.fennoria.publish_cross.CrossPostViewModel;
import com.fennoria.publish_cross.compose.CrossPostEditTopAppBarKt;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.navigation.w_2;

// Runs one of several no-argument lambda bodies, selected by kind.
public final class AccountListWorkerDispatcher implements Function0 {
    /**
     * Values 0 to 8 select a helper branch, and any other value, including negatives, reaches the
     * default.
     */
    public final int kind;

    /**
     * Read on every invoke(), so repeated calls pass the same object to the helper each time.
     */
    public final Object target;

    public AccountListWorkerDispatcher(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Example: kind 2 casts target to PeriodicUpdateWorker and returns the result of
        // PeriodicUpdateWorker.workerAction.
        switch (this.kind) {
            case 0:
                return AndroidAccountManagerViewModel.accountManagerUpdate((AndroidAccountManagerViewModel) this.target);
            case 1:
                return UniversalImageAreaKt.imageAreaCallback((Function1) this.target);
            case 2:
                return PeriodicUpdateWorker.workerAction((PeriodicUpdateWorker) this.target);
            case 3:
                return MkyAntennasViewModel.antennasAction((MkyAntennasViewModel) this.target);
            case 4:
                return MkyTimelineFragment2.toolbarFunctionAction((BottomToolbarFunction) this.target);
            case 5:
                return MstTimelineViewModel.timelineViewModelUpdate((MstTimelineViewModel) this.target);
            case 6:
                return MstTootTapMenuPresenterKt.tootTapMenuAction((MutableState) this.target);
            case 7:
                return DraftListPresenter.draftListAction((DraftList) this.target);
            case 8:
                return CrossPostEditTopAppBarKt.topBarCallback((CrossPostViewModel.ScreenListener) this.target);
            default:
                // Unlike the other branches, this one allocates a fresh object on each invoke(). A
                // null target still passes the String cast.
                return new w_2((String) this.target, null, null);
        }
    }
}
