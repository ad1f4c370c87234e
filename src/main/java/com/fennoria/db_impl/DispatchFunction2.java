/*
 * Binds two captured objects and a string into a one-argument Kotlin function that feeds them and
 * its argument to one of two static targets. The selector is fixed by which constructor is used,
 * so it always agrees with the captured types.
 */
package com.fennoria.db_impl;

import com.fennoria.domain.AccountIdWIN;
import com.fennoria.pf_bsky.chat.BsChatScreenKt;

import kotlin.jvm.functions.Function1;

import ta.h_2;

import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsReactionView;

public final class DispatchFunction2 implements Function1 {
    public final int id;
    public final Object first;
    public final Object second;
    public final String text;

    public DispatchFunction2(final FediverseRelationDataStoreImpl first, final AccountIdWIN second, final String text) {
        this.id = 0;
        this.first = first;
        this.second = second;
        this.text = text;
    }

    public DispatchFunction2(final i1.r1_2 first, final i1.r1_2 second, final String text) {
        this.id = 1;
        this.text = text;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object invoke(final Object arg) {
        switch (this.id) {
            case 0:
                return FediverseRelationDataStoreImpl.deleteRelationStatement((FediverseRelationDataStoreImpl)this.first, (AccountIdWIN)this.second, this.text, (h_2)arg);
            default:
                // Here the string leads and the two i1.r1_2 values follow it, whereas in case 0
                // the string comes after both captured objects.
                return BsChatScreenKt.updateOwnReaction(this.text, (i1.r1_2)this.first, (i1.r1_2)this.second, (ConvoDefsReactionView)arg);
        }
    }
}
