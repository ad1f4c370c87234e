/*
 * Keeps one payload and, on invoke, hands it to one of five static helpers chosen by caseIndex,
 * returning that helper's result. Each branch only casts and delegates. The payload must be of the
 * type the selected branch expects, or a ClassCastException is thrown at invoke time.
 */
package com.fennoria.android_main.presenter;

import com.fennoria.config_impl.compose2.BackupSettingsScreenWrapperKt;
import com.fennoria.config_impl.compose2.BackupSettingsViewModel;
import com.fennoria.config_impl.ui.BottomToolbarConfigFragment;
import com.fennoria.core.api.RenderVideoEntity;
import com.fennoria.pf_core.MediaUrlPresenterImpl;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineCoordinator;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;

import functions.NoArgFunction;

public final class ViewModelSupplier implements NoArgFunction {

    public final Object payload;
    /**
     * Values 0 to 3 are explicit. Any other value is treated as the ShowChannel case.
     */
    public final int caseIndex;
    public ViewModelSupplier(Object payload, int caseIndex) {
        this.caseIndex = caseIndex;
        this.payload = payload;
    }
    @Override
    public Object invoke() {
        switch (caseIndex) {
            case 0: {
                ShowDebugMenuPresenter p0 = (ShowDebugMenuPresenter) this.payload;
                return ShowDebugMenuPresenter.openClassicBrowser(p0);
            }
            case 1: {
                BackupSettingsViewModel p0 = (BackupSettingsViewModel) this.payload;
                return BackupSettingsScreenWrapperKt.clearErrorMessage(p0);
            }
            case 2: {
                BottomToolbarConfigFragment p0 = (BottomToolbarConfigFragment) this.payload;
                return BottomToolbarConfigFragment.navigateUp(p0);
            }
            case 3: {
                RenderVideoEntity p0 = (RenderVideoEntity) this.payload;
                return MediaUrlPresenterImpl.describeVideoEntity(p0);
            }
            // The payload is the nested effect type MkyTimelineViewModel.Effect.ShowChannel, not
            // the view model itself. It is passed to the coordinator's describeShowChannel.
            default: {
                MkyTimelineViewModel.Effect.ShowChannel p0 = (MkyTimelineViewModel.Effect.ShowChannel) this.payload;
                return MkyTimelineCoordinator.describeShowChannel(p0);
            }
        }
    }
}
