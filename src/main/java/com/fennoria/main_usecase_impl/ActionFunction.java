/*
 * Wraps one of two fixed calls as an object whose invoke(Object) applies that call to the given
 * argument, with the stored first object as the other input; kind picks the call.
 */
package com.fennoria.main_usecase_impl;

import com.fennoria.domain.Deck;
import com.fennoria.pf_bsky.profile.BsProfileScreenKt;
import com.fennoria.pf_bsky.profile.BsProfileViewModel;

import kq.l_2;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed;

public final class ActionFunction implements l_2 {
    public final int kind;
    public final Object first;

    public ActionFunction(Object obj, int i) {
        this.kind = i;
        this.first = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any kind other than 0 takes the default branch, and the casts run only here, so wrong
        // field types fail at invoke time, not at construction.
        switch (this.kind) {
            case 0:
                return AddHomeTabUseCaseImpl.addUserQuotedTweetsDeck((AddHomeTabUseCaseImpl) this.first, (Deck) obj);
            default:
                return BsProfileScreenKt.onDetailedLoaded((BsProfileViewModel) this.first, (ActorDefsProfileViewDetailed) obj);
        }
    }
}
