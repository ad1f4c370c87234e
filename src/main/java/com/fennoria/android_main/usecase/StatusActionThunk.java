/*
 * Defers one call: the constructor stores a target object and a kind number, and invoke() later
 * switches on kind, casts the target to the needed type, passes it to one static helper and
 * returns the result. Kinds 0 through 9 each select a distinct helper from settings, timeline,
 * profile, draft and logging code, and any other kind uses Status.m. Both fields are final, so one
 * instance always repeats the same call.
 */
package com.fennoria.android_main.usecase;

import com.fennoria.config_api.MainSettingsListener;
import com.fennoria.config_impl.compose2.MainSettingsScreenKt;
import com.fennoria.domain.Draft;
import com.fennoria.pf_bsky.profile.BsProfileScreenKt;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_bsky.timeline.presenter.BsCopySelectionDialogPresenter;
import com.fennoria.pf_core.lazy_column.LazyColumnFragmentDelegate;
import com.fennoria.pf_fediverse.mky_channels.presenter.MkyToggleChannelPinnedPresenter;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineCoordinator;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.publish_mst.cmp.MastodonDraftManager;

import misskey.Channel;

import misskey.MkyNote;

import uistate.ActionContext;

import functions.NoArgFunction;

import torvanix.api.entity.Status;

public final class StatusActionThunk implements NoArgFunction {
    /**
     * Chooses the helper: kinds 0 to 9 take their matching branch, anything else the default.
     */
    public final int kind;
    /**
     * Its runtime class must match the parameter of the helper selected by kind, for example a
     * Draft for kind 9 or an MkyNote for kind 7, or the cast throws ClassCastException.
     */
    public final Object target;

    /**
     * Argument order is target then kind, opposite to how the fields are declared.
     */
    public StatusActionThunk(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        int n = this.kind;
        Object target = this.target;
        switch (n) {
            case 9: {
                return MastodonDraftManager.draftNotFoundMessage((Draft) target);
            }
            case 8: {
                return MstTimelineCoordinator.describeUserSearchScreen((MstTimelineViewModel.Effect.ShowUserSearchScreen) target);
            }
            case 7: {
                return MkyTimelineViewModel.describeNote((MkyNote) target);
            }
            case 6: {
                return MkyToggleChannelPinnedPresenter.channelLogMessage((Channel) target);
            }
            case 5: {
                return LazyColumnFragmentDelegate.getDestroyLog((LazyColumnFragmentDelegate) target);
            }
            case 4: {
                return BsCopySelectionDialogPresenter.dismissDialogAction((BsCopySelectionDialogPresenter) target);
            }
            case 3: {
                return BsTimelineViewModel.resolveNotificationDelegate((BsTimelineViewModel) target);
            }
            case 2: {
                return BsProfileScreenKt.labelerRowAreaAction((ActionContext) target);
            }
            case 1: {
                return MainSettingsScreenKt.openTimelineDisplaySettings((MainSettingsListener) target);
            }
            case 0: {
                return UpdateAppTitleToolbarUIStateFromFragmentUseCase.getLoggerOf((UpdateAppTitleToolbarUIStateFromFragmentUseCase) target);
            }
            // Any kind not in 0..9, such as 10 or -1, lands here and requires a Status target.
            default: {
                return Status.m((Status) target);
            }
        }
    }
}
