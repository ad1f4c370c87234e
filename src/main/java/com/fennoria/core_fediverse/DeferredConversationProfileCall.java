/*
 * Defers one of two static calls behind Function0; the kind picks the call, and the two arguments
 * are fixed when the object is built.
 */
package com.fennoria.core_fediverse;

import com.fennoria.domain.AccountIdWIN;
import com.fennoria.pf_bsky.profile.BsProfileScreenKt;

import torvanix.api.entity.Conversation;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DeferredConversationProfileCall implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public DeferredConversationProfileCall(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        // Kind 0 describes a Conversation for an AccountIdWIN. Any other kind runs the
        // profile-area action with a Function1 and a detailed actor profile. Casting first or
        // second to the wrong type throws here, at invoke time.
        switch (this.kind) {
            case 0: {
                return MastodonNotificationDelegate.describeConversation((AccountIdWIN) this.first, (Conversation) this.second);
            }
            default: {
                return BsProfileScreenKt.profileAreaInnerAction((Function1) this.first, (ActorDefsProfileViewDetailed) this.second);
            }
        }
    }
}
