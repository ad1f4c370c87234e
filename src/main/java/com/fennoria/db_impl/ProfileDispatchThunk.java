/*
 * Holds three untyped values and a kind. invoke() calls deleteUserInfoTransaction for kind 0, or
 * searchFromUserPosts for any other kind, casting each value to the parameter type it fills.
 */
package com.fennoria.db_impl;

import com.fennoria.domain.AccountIdWIN;
import com.fennoria.pf_bsky.profile.BsProfileScreenListener;
import com.fennoria.pf_bsky.profile.presenter.BsProfileOtherMenuPresenterKt;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed;

public final class ProfileDispatchThunk implements kq.a_2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The kind is the last argument, after the three values.
     */
    public ProfileDispatchThunk(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // second is passed as the name string and third as the account id, so callers must
                // store them in that order.
                return FediverseUserInfoDataStoreImpl.deleteUserInfoTransaction(
                        (FediverseUserInfoDataStoreImpl) this.first,
                        (String) this.second,
                        (AccountIdWIN) this.third);
            default:
                return BsProfileOtherMenuPresenterKt.searchFromUserPosts(
                        (ActorDefsProfileViewDetailed) this.first,
                        (BsProfileScreenListener) this.second,
                        (kq.a_2) this.third);
        }
    }
}
