/*
 * A one-argument handler over a stored owner whose type and target depend on discriminator.
 * Selector 0 passes liked-users dialog state and a profile to onUserIconClicked. Selector 1 passes
 * a timeline screen listener and an Account to clickUserIcon. Selector 2 passes a callback and a
 * mention String to onMentionClick. Any other value passes a publish view model and a Draft to
 * onRestoreDraft.
 */
package com.fennoria.pf_bsky.timeline.compose;

import com.fennoria.domain.Draft;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenKt;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListener;
import com.fennoria.pf_fediverse.mst_timeline.compose.MstUserItemKt;
import com.fennoria.publish_mky.cmp.MisskeyPublishScreenKt;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

import kotlin.jvm.functions.Function1;

import torvanix.api.entity.Account;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;

public final class SwitchedUserMapper implements Function1 {
    public SwitchedUserMapper(Object owner, int discriminator) {
        this.discriminator = discriminator;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object result) {
        switch (discriminator) {
            case 0:
                return BsLikedUsersDialogPresenter.onUserIconClicked((BsLikedUsersDialogState)owner, (ActorDefsProfileViewBasic)result);
            case 1:
                return MstTimelineScreenKt.clickUserIcon((MstTimelineScreenListener)owner, (Account)result);
            case 2: {
                Function1 onUserIconClicked = (Function1)owner;
                String acct = (String)result;
                // This call takes the received String first and the stored callback second, the
                // reverse of the other branches.
                return MstUserItemKt.onMentionClick(acct, onUserIconClicked);
            }
            default:
                return MisskeyPublishScreenKt.onRestoreDraft((MisskeyPublishViewModel)owner, (Draft)result);
        }
    }

    public final int discriminator;
    /**
     * Typed Object because its type depends on discriminator; it is cast only inside invoke.
     */
    public final Object owner;
}
