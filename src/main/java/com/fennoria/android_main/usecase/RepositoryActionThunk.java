/*
 * Holds a target and an integer kind and, when invoked with no arguments, forwards the target to
 * one of several static helpers chosen by kind. Kinds 0 through 6 each name one helper; any other
 * kind calls Status.d on the target. The target is cast to the chosen helper's parameter type only
 * at call time, so the kind fixed in the constructor decides which class target must have.
 */
package com.fennoria.android_main.usecase;

import com.fennoria.config_api.MainSettingsListener;
import com.fennoria.config_impl.compose2.MainSettingsScreenKt;
import com.fennoria.core_fediverse.MstEmojisRepository;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_fediverse.mky_channels.presenter.MkyToggleChannelPinnedPresenter;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MisskeyReloadSelectionDialogPresenter;
import com.fennoria.pf_fediverse.mst_timeline.presenter.ShowFediverseServerInfoPresenter;

import functions.NoArgFunction;

import torvanix.api.entity.Status;

public final class RepositoryActionThunk implements NoArgFunction {
    public final int kind;
    /**
     * Passed unchanged to the chosen helper; an object of the wrong class for the stored kind
     * makes invoke() throw ClassCastException.
     */
    public final Object target;

    public RepositoryActionThunk(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        int n = this.kind;
        Object target = this.target;
        switch (n) {
            case 6: {
                return ShowFediverseServerInfoPresenter.showMkyServerInfo((ShowFediverseServerInfoPresenter) target);
            }
            case 5: {
                return MisskeyReloadSelectionDialogPresenter.dismissAndHide((MisskeyReloadSelectionDialogPresenter) target);
            }
            case 4: {
                return MkyToggleChannelPinnedPresenter.dismissAction((MkyToggleChannelPinnedPresenter) target);
            }
            case 3: {
                return BsTimelineViewModel.resolveMuteTargetMenuPresenter((BsTimelineViewModel) target);
            }
            case 2: {
                return MstEmojisRepository.buildLoadFromApiLog((MstEmojisRepository) target);
            }
            case 1: {
                return MainSettingsScreenKt.openBackupSettings((MainSettingsListener) target);
            }
            case 0: {
                return UpdateAppTitleToolbarUIStateFromFragmentUseCase.getViewModelOf((UpdateAppTitleToolbarUIStateFromFragmentUseCase) target);
            }
            // Kind 7 or -2, for instance, both end here and need a Status.
            default: {
                return Status.d((Status) target);
            }
        }
    }
}
