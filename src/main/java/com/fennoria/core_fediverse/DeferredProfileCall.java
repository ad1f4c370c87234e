/*
 * Packs a kind and two arguments into a Function0 so that one of three static calls runs only when
 * invoked. Two of the calls work on profiles, and one describes a Status.
 */
package com.fennoria.core_fediverse;

import com.fennoria.domain.AccountIdWIN;
import com.fennoria.pf_bsky.profile.BsProfileScreenKt;
import com.fennoria.pf_bsky.timeline.repository.SearchAroundPostsRepository2;

import torvanix.api.entity.Status;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DeferredProfileCall implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Arguments are stored as Object and cast only in invoke, so their types must match what the
     * chosen kind expects.
     */
    public DeferredProfileCall(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        // Kind 0 takes an AccountIdWIN and a Status, kind 1 takes an Function1 and a detailed profile,
        // and any other kind takes a basic profile and a SearchAroundPostsRepository2.
        switch (this.kind) {
            case 0: {
                return MastodonNotificationDelegate.describeAccountStatus((AccountIdWIN) this.first, (Status) this.second);
            }
            case 1: {
                return BsProfileScreenKt.onMentionClick((Function1) this.first, (ActorDefsProfileViewDetailed) this.second);
            }
            default: {
                // The repository instance itself is passed as the second argument to this static
                // method of its own class, together with the basic profile.
                return SearchAroundPostsRepository2.describeFoundOnDb(
                    (ActorDefsProfileViewBasic) this.first,
                    (SearchAroundPostsRepository2) this.second
                );
            }
        }
    }
}
