/*
 * Stores three captured objects and a selector as a no-argument Kotlin function. invoke casts them
 * for one of two static targets and returns its result.
 */
package com.fennoria.db_impl;

import com.fennoria.domain.AccountIdWIN;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_bsky.timeline.presenter.BsNotificationClickMenuPresenter2Kt;

import kotlin.jvm.functions.Function0;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;

public final class DispatchFunction4 implements Function0 {
    public final int id;
    public final Object first;
    public final Object second;
    public final Object third;

    public DispatchFunction4(final Object first, final Object second, final Object third, final int id) {
        this.id = id;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public Object invoke() {
        // Selector 0 alone reaches the relation lookup, with an account id and a string. Every
        // other value goes to the notification menu call, whose third object must be a Function0.
        switch (this.id) {
            case 0:
                return FediverseRelationDataStoreImpl.lookupRelationInDb((FediverseRelationDataStoreImpl)this.first, (AccountIdWIN)this.second, (String)this.third);
            default:
                return BsNotificationClickMenuPresenter2Kt.openColorLabelSettingAndDismiss((BsTimelineViewModel)this.first, (ActorDefsProfileViewBasic)this.second, (Function0)this.third);
        }
    }
}
