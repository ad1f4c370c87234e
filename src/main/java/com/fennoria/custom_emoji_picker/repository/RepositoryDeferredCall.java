/*
 * A no-argument deferred call over two captures, with kind picking one of five static targets.
 * These are a loaded-categories message built from an instance and a hash set, a reply long click
 * on a note, a reply-notification debug action, a tab pager animation run in a coroutine scope,
 * and a feed key length description. Each branch casts its captures and returns the target's
 * result unchanged.
 */
package com.fennoria.custom_emoji_picker.repository;

import com.fennoria.domain.InstanceName;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListener;
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyActionButtonAreaKt;
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyAddDebugMenuItemsAndroidUseCase;
import com.fennoria.publish_cross.compose.AccountSelectorKt;
import com.fennoria.timeline_repository_bsky.repository.BlueskyTimelineRepository;
import com.fennoria.ui_core.FennoRiaInterface;

import app.actions.Preference2;

import coroutines.CoroutineScope;

import functions.NoArgFunction;

import misskey.MkyNote;

import java.util.HashSet;

public final class RepositoryDeferredCall implements NoArgFunction {
    public final int kind;
    public final Object first;
    public final Object second;

    public RepositoryDeferredCall(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        // Kind 4, and any value outside 0 to 3, takes the default branch, which casts both
        // captures to String.
        switch (this.kind) {
            case 0:
                return ClosedCategoryRepository.formatLoaded((InstanceName) this.first, (HashSet) this.second);
            case 1:
                return MkyActionButtonAreaKt.replyLongClick((MkyTimelineScreenListener) this.first, (MkyNote) this.second);
            case 2:
                return MkyAddDebugMenuItemsAndroidUseCase.runShowReplyNotificationDebug((MkyAddDebugMenuItemsAndroidUseCase) this.first, (FennoRiaInterface) this.second);
            case 3:
                return AccountSelectorKt.animateTabPagerToPage((CoroutineScope) this.first, (Preference2) this.second);
            default:
                return BlueskyTimelineRepository.describeFeedKeyLength((String) this.first, (String) this.second);
        }
    }
}
