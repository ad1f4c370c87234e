/*
 * Gathers eight no-argument callbacks. Each one forwards a single captured object to one static
 * method and returns that method's result. The case number picks the callback, and the branches
 * belong to unrelated screens, so they are grouped only because they share the same shape.
 */
package com.fennoria.android_main.presenter;

import com.fennoria.config_impl.compose2.BackupSettingsScreenWrapperKt;
import com.fennoria.config_impl.compose2.BackupSettingsViewModel;
import com.fennoria.config_impl.ui.BottomToolbarConfigFragment;
import com.fennoria.core_compose.tap_menu.BaseStatusTapMenuBottomShortcutButtonPresenter2;
import com.fennoria.movieplayer.MoviePlayerActivity;
import com.fennoria.pf_bsky.timeline.BsTimelineFragment;
import com.fennoria.pf_fediverse.MisskeyServerAnnouncementPresenter;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineCoordinator;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;

import functions.NoArgFunction;

public final class MisskeyTimelineMenuAction implements NoArgFunction {
    public final int caseIndex;
    public final Object first;

    public MisskeyTimelineMenuAction(Object obj, int i) {
        this.caseIndex = i;
        this.first = obj;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return ShowDebugMenuPresenter.showDebugLogAction((ShowDebugMenuPresenter) this.first);
            case 1:
                // Counterpart of case 1 in BackupAndPublishAccountAction, which calls
                // onBackupClick on the same view model type.
                return BackupSettingsScreenWrapperKt.onRestoreClick((BackupSettingsViewModel) this.first);
            case 2:
                return BottomToolbarConfigFragment.onToolbarConfigChanged((BottomToolbarConfigFragment) this.first);
            case 3:
                return BaseStatusTapMenuBottomShortcutButtonPresenter2.onShortcutButtonClick((BaseStatusTapMenuBottomShortcutButtonPresenter2) this.first);
            case 4:
                // Counterpart of case 2 in BackupAndPublishAccountAction, which calls
                // onPlayerReady on the same activity type.
                return MoviePlayerActivity.onPlayerClosed((MoviePlayerActivity) this.first);
            case 5:
                return BsTimelineFragment.onTimelineRefresh((BsTimelineFragment) this.first);
            case 6:
                return MisskeyServerAnnouncementPresenter.onAnnouncementDismissed((MisskeyServerAnnouncementPresenter) this.first);
            default:
                // Numbers other than 0 to 6 expect the Misskey-account effect here; case 5 of
                // BackupAndPublishAccountAction sends the Mastodon-account effect through the same
                // coordinator.
                return MkyTimelineCoordinator.openWithOtherMisskeyAccount((MkyTimelineViewModel.Effect.OpenWithOtherMisskeyAccount) this.first);
        }
    }
}
