/*
 * Binds an int index and two objects into a Function0 whose branch is fixed by the constructor
 * that built it. The listener-and-item constructor sets lambdaId to 0, so invoke calls
 * AccountListScreenKt.onItemClick. The checker constructor sets 1, so invoke calls
 * BsNotificationTargetChecker.fromTarget. lambdaId cannot be chosen freely, so the casts in invoke
 * always match the types stored.
 */
package com.fennoria.core_compose.account_list;

import com.fennoria.timeline_repository_bsky.repository.BsNotificationTargetChecker;

import kotlin.jvm.functions.Function0;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;

public final class ItemThunk implements Function0 {
    // selects which lambda body invoke() runs
    public final int lambdaId;
    public final Object arg1;
    public final Object arg2;
    /**
     * Unlike arg1 and arg2, index is a primitive and reaches either handler without a cast.
     */
    public final int index;

    public ItemThunk(int index, AccountListScreenListener accountListScreenListener, AccountListItem accountListItem) {
        this.lambdaId = 0;
        this.index = index;
        this.arg1 = accountListScreenListener;
        this.arg2 = accountListItem;
    }

    @Override // kq.a_2
    public final Object invoke() {
        switch (this.lambdaId) {
            case 0:
                return AccountListScreenKt.onItemClick(this.index, (AccountListScreenListener) this.arg1, (AccountListItem) this.arg2);
            default:
                return BsNotificationTargetChecker.fromTarget((BsNotificationTargetChecker) this.arg1, this.index, (ActorDefsProfileViewBasic) this.arg2);
        }
    }

    /**
     * Index comes second here and first in the other constructor; arg1 and arg2 hold the checker
     * and the profile view instead of the listener and the item.
     */
    public ItemThunk(BsNotificationTargetChecker bsNotificationTargetChecker, int index, ActorDefsProfileViewBasic actorDefsProfileViewBasic) {
        this.lambdaId = 1;
        this.arg1 = bsNotificationTargetChecker;
        this.index = index;
        this.arg2 = actorDefsProfileViewBasic;
    }
}
