/*
 * Wraps one of eight static calls behind the no-argument invoke() of kq.a_2. The caller fixes the
 * body by id and supplies the single argument up front. invoke() casts that argument to the
 * branch's parameter type and returns the call's result untouched, so a mismatched pair shows up
 * only as a ClassCastException at invocation.
 */
package com.fennoria.android_main.presenter;

import com.fennoria.config_impl.ui.ImageViewerSettingsFragment;
import com.fennoria.core_compose.account_list.AndroidAccountManagerDialogFragment;
import com.fennoria.core_fediverse.usecase.LoadMastodonAnnouncementsUseCase;
import com.fennoria.periodic_job_api.MessageUpdateResult;
import com.fennoria.periodic_job_impl.MessageTabUpdater;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment2;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.publish_common.ui.DraftListDialogKt;

import java.util.List;

import torvanix.api.entity.Status;

// Shared lambda holder: lambdaId selects which body runs with the captured value.
public final class ViewModelDispatchCall implements kq.a_2 {
    /**
     * Ids 0 to 6 select named cases; any other value runs the draft-list body.
     */
    public final int lambdaId;
    public final Object captured;

    public ViewModelDispatchCall(Object captured, int lambdaId) {
        this.lambdaId = lambdaId;
        this.captured = captured;
    }

    @Override
    public final Object invoke() {
        switch (this.lambdaId) {
            case 0:
                // The captured value here is itself a kq.a_2, so one instance of this interface
                // can be nested inside another and passed on.
                return ShowPublishAccountSelectDialogPresenter.show$lambda$11((kq.a_2) this.captured);
            case 1:
                return ImageViewerSettingsFragment.setFolderType$lambda$8((ImageViewerSettingsFragment) this.captured);
            case 2:
                return AndroidAccountManagerDialogFragment.viewModel_delegate$lambda$0((AndroidAccountManagerDialogFragment) this.captured);
            case 3:
                // The cast is to a raw List, so element types are not checked at this point. A
                // wrong element type would only surface where the called method uses the elements.
                return LoadMastodonAnnouncementsUseCase.invoke$lambda$1$lambda$0((List) this.captured);
            case 4:
                return MessageTabUpdater.describeUpdatedAccounts((MessageUpdateResult) this.captured);
            case 5:
                return MkyTimelineFragment2.describeShowMkyRenoteNotificationClickMenu((MkyTimelineViewModel.Effect.ShowMkyRenoteNotificationClickMenu) this.captured);
            case 6:
                // The captured value is a torvanix Status, and the key is derived from it alone.
                // Two invocations with the same Status object therefore produce keys from the same
                // input.
                return MstTimelineViewModel.getReloadStatusKey((Status) this.captured);
            default:
                return DraftListDialogKt.DraftListItem$lambda$0((i1.r1_2) this.captured);
        }
    }
}
