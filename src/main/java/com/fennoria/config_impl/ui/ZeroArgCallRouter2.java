/*
 * Dispatches a no-argument call to one of eleven static functions, using a selector fixed at
 * construction, and passes the stored target as the sole argument. Targets range from settings
 * fragments and view models to a media attachment and a repository, and each case casts the target
 * to the type its function needs. The result of the chosen function is returned unchanged.
 */
package com.fennoria.config_impl.ui;

import com.fennoria.core_compose.account_list.AndroidAccountManagerViewModel;
import com.fennoria.core_compose.universal_post.UniversalImageAreaKt;
import com.fennoria.login_fediverse.misskey.MisskeyLoginScreenKt;
import com.fennoria.login_fediverse.misskey.MisskeyLoginViewModel;
import com.fennoria.pf_bsky.timeline.BsTimelineScreenKt;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_fediverse.mky_antennas.MkyAntennasViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment2;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mst_profile.MstProfileScreenKt;
import com.fennoria.pf_fediverse.mst_profile.MstProfileViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstClickMenuDelegate2;
import com.fennoria.timeline_repository_fediverse.repository.MisskeyRepository;

import torvanix.api.entity.MediaAttachment;

public final class ZeroArgCallRouter2 implements kq.a_2 {
    public final Object target;
    public final int selector;

    /**
     * Parameters are (target, selector). The selector cannot change afterwards because both fields
     * are final.
     */
    public ZeroArgCallRouter2(Object target, int index) {
        this.selector = index;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return MuteSettingsFragment.closeSettings((MuteSettingsFragment) target);
            case 1:
                return AndroidAccountManagerViewModel.ScreenListenerImpl.loggerOf((AndroidAccountManagerViewModel.ScreenListenerImpl) target);
            case 2:
                // The target must be a single-argument kq.l_2, the interface OneArgCallRouter1
                // implements, so a router of that kind fits here.
                return UniversalImageAreaKt.runImageTapAction((kq.l_2) target);
            case 3:
                return MisskeyLoginScreenKt.dismissErrorDialog((MisskeyLoginViewModel.Listener) target);
            case 4:
                return BsTimelineScreenKt.describeListInfo((BsTimelineViewModel) target);
            case 5:
                return MkyAntennasViewModel.createAntennaMenuPresenter((MkyAntennasViewModel) target);
            case 6:
                return MkyTimelineFragment2.describeShowMediaActivity((MkyTimelineViewModel.Effect.ShowMediaActivity) target);
            case 7:
                return MstProfileScreenKt.toggleFollow((MstProfileViewModel) target);
            case 8:
                return MstTimelineViewModel.getServerInfoPresenter3((MstTimelineViewModel) target);
            case 9:
                return MstClickMenuDelegate2.getMediaUrlMenuLabel((MediaAttachment) target);
            // Any selector outside 0 to 9, for example 10 or -1, reaches this branch and expects a
            // MisskeyRepository target.
            default:
                return MisskeyRepository.rawDataRepositoryProvider((MisskeyRepository) target);
        }
    }
}
