/*
 * Picks one of ten static calls by a selector fixed at construction and hands it the single stored
 * argument, so one class can act as a no-argument Function0 callback for many unrelated screens.
 * invoke casts the argument to the type that case needs and returns the callee's result unchanged.
 */
package com.fennoria.android_core;

import com.fennoria.core.MainOkHttpClientProvider;
import com.fennoria.core_fediverse.user_select.FediverseUserSelectDialogKt;
import com.fennoria.domain.Draft;
import com.fennoria.pf_fediverse.mky_antennas.MkyAntennasViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment2;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mst_profile.MstProfileScreenKt;
import com.fennoria.pf_fediverse.mst_profile.MstProfileViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.publish_common.draft.DraftsDelegate;
import com.fennoria.publish_common.ui.DraftListPresenter;
import com.fennoria.publish_cross.CrossPostViewModel;
import com.fennoria.publish_cross.compose.CrossPostEditTopAppBarKt;
import com.fennoria.timeline_repository_fediverse.repository.MisskeyRepository;

import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;

public final class ArgumentDispatchSupplier implements Function0 {
    /**
     * Typed as Object because its real type depends on selector; a mismatched pair is caught only
     * when invoke runs, as a ClassCastException.
     */
    public final Object argument;
    public final int selector;

    public ArgumentDispatchSupplier(Object argument, int selector) {
        this.selector = selector;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        // Only 0 through 8 are listed; 9, any larger value and any negative value all fall to the
        // default branch.
        switch (selector) {
            case 0:
                return TPConfigExKt.describeProtocols((MainOkHttpClientProvider) argument);
            case 1:
                return FediverseUserSelectDialogKt.hideFollowDialog((MutableState) argument);
            case 2:
                return MkyAntennasViewModel.createAntennaLongClickMenuPresenter((MkyAntennasViewModel) argument);
            case 3:
                return MkyTimelineFragment2.describeShowMediaContextMenu((MkyTimelineViewModel.Effect.ShowMediaContextMenu) argument);
            case 4:
                return MstProfileScreenKt.navigateToProfileEdit((MstProfileViewModel) argument);
            case 5:
                return MstTimelineViewModel.deferredTimelineAction((MstTimelineViewModel) argument);
            case 6:
                return DraftsDelegate.describeNewDraftEntry((Draft) argument);
            case 7:
                return DraftListPresenter.dismissDeleteConfirmDialogAction((DraftListPresenter) argument);
            case 8:
                return CrossPostEditTopAppBarKt.onAccountRowClick((CrossPostViewModel.ScreenListener) argument);
            default:
                // A wrong selector lands here too, and it then fails the cast unless the argument
                // happens to be a MisskeyRepository.
                return MisskeyRepository.databaseRepositoryProvider((MisskeyRepository) argument);
        }
    }
}
