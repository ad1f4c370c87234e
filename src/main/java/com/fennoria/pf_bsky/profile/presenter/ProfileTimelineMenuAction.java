/*
 * Holds two untyped values and an index and, when invoked with no arguments, casts them and calls
 * one of five static helpers from profile, card, icon, debug and publish code. Index 0 calls
 * addToList with a ShowBsProfileOtherMenuPresenter and a profile, 1 calls onExternalCardClick, 2
 * onLongClickIcon and 3 invokeNewPostsNotificationDebug. Any other index calls
 * launchAttachmentAction. The helper's result is returned unchanged.
 */
package com.fennoria.pf_bsky.profile.presenter;

import com.fennoria.pf_bsky.timeline.compose.BsCardAreaKt;
import com.fennoria.pf_fediverse.mst_timeline.compose.MstUserIconAreaKt;
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstAddDebugMenuItemsAndroidUseCase;
import com.fennoria.publish_mky.cmp.MisskeyPublishScreenKt;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;
import com.fennoria.ui_core.FennoRiaInterface;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import torvanix.api.entity.Account;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed;
import work.socialhub.kbsky.model.app.bsky.embed.EmbedExternalViewExternal;

import kotlinx.coroutines.CoroutineScope;

public final class ProfileTimelineMenuAction implements Function0 {
    // Selects which target invoke() forwards to.
    public final int index;
    public final Object first;
    public final Object second;

    /**
     * The index comes first, and the value pair must follow the table in invoke(). For example,
     * index 1 needs a Function1 and then an EmbedExternalViewExternal.
     */
    public ProfileTimelineMenuAction(int i, Object obj, Object obj2) {
        this.index = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return ShowBsProfileOtherMenuPresenter.addToList((ShowBsProfileOtherMenuPresenter) this.first, (ActorDefsProfileViewDetailed) this.second);
            case 1:
                // Cases 1 and 2 both take a Function1 first and differ only in the second value's
                // type, so the wrong index with a matching callback still fails on the second
                // cast.
                return BsCardAreaKt.onExternalCardClick((Function1) this.first, (EmbedExternalViewExternal) this.second);
            case 2:
                return MstUserIconAreaKt.onLongClickIcon((Function1) this.first, (Account) this.second);
            // Here first must be the debug use case itself and second the FennoRiaInterface.
            case 3:
                return MstAddDebugMenuItemsAndroidUseCase.invokeNewPostsNotificationDebug((MstAddDebugMenuItemsAndroidUseCase) this.first, (FennoRiaInterface) this.second);
            default:
                // Index 4, and any value outside 0 to 3, reaches this branch, which expects a
                // CoroutineScope and a MisskeyPublishViewModel.
                return MisskeyPublishScreenKt.launchAttachmentAction((CoroutineScope) this.first, (MisskeyPublishViewModel) this.second);
        }
    }
}
