/*
 * No-argument dispatcher that holds one captured object and, by kind, casts it and passes it to
 * one static helper. Kind 0 launches through an e0_2. Kinds 1 through 6 go to providers or actions
 * on a timeline action settings fragment, a mute checker, an image viewer activity, a chat list
 * fragment, a merge result and a tab content delegate. Every other kind treats it as a
 * MainActivityViewModelImpl.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.config_impl.ui.TimelineActionSettingsFragment;
import com.fennoria.core_fediverse.util.MstMuteChecker;
import com.fennoria.domain.MergeResult;
import com.fennoria.imageviewer.ImageViewerActivity;
import com.fennoria.pf_bsky.chat.BsChatListFragment;
import com.fennoria.pf_bsky.timeline.fetcher.BlueskyNotificationFetcher;
import com.fennoria.pf_core.TabContentViewModelDelegate;
import com.fennoria.ui_core.MainActivityViewModelImpl;

import kq.a_2;

import wq.e0_2;

public final class MultiTargetNullaryDispatcher implements a_2 {
    /**
     * Stored as Object because its type varies with kind; nothing checks the pairing until invoke.
     */
    public final Object arg;
    public final int kind;

    public MultiTargetNullaryDispatcher(Object arg, int kind) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final Object invoke() {
        // A kind paired with an object of another type throws ClassCastException on the first
        // call, not at construction.
        switch (this.kind) {
            case 0:
                return TimelineDisplaySettingsScreenKt.launchInScope((e0_2) this.arg);
            case 1:
                return TimelineActionSettingsFragment.fragmentValueProvider((TimelineActionSettingsFragment) this.arg);
            case 2:
                return MstMuteChecker.muteCheckerValueProvider((MstMuteChecker) this.arg);
            case 3:
                return ImageViewerActivity.activityStateProvider((ImageViewerActivity) this.arg);
            case 4:
                return BsChatListFragment.chatListValueProvider((BsChatListFragment) this.arg);
            case 5:
                return BlueskyNotificationFetcher.mergeResultAction((MergeResult) this.arg);
            case 6:
                return TabContentViewModelDelegate.delegateValueProvider((TabContentViewModelDelegate) this.arg);
            // Negative kinds and kinds above 6 all land here, so arg must then be a
            // MainActivityViewModelImpl.
            default:
                return MainActivityViewModelImpl.viewModelStateProvider((MainActivityViewModelImpl) this.arg);
        }
    }
}
