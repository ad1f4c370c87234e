/*
 * Packs a selector and two captured objects into a one-argument Kotlin function. invoke adds its
 * own argument to the captured pair, casts all three for one of three static targets, and returns
 * the result.
 */
package com.fennoria.db_impl;

import com.fennoria.pf_bsky.timeline.compose.BsBlockedUsersDialogPresenter;
import com.fennoria.pf_bsky.timeline.compose.BsBlockedUsersDialogState;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListener;
import com.fennoria.pf_fediverse.mst_timeline.compose.MstPostItemKt;

import java.util.List;

import kotlin.jvm.functions.Function1;

import torvanix.api.entity.Status;

import ta.h_2;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;

public final class DispatchFunction5 implements Function1 {
    public final int id;
    public final Object first;
    public final Object second;

    public DispatchFunction5(final int id, final Object first, final Object second) {
        this.id = id;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object invoke(final Object arg) {
        switch (this.id) {
            case 0:
                // Here the captured list comes first and the store second, the reverse of the
                // store-first order used in the other relation dispatchers.
                return FediverseRelationDataStoreImpl.insertRelationsInTransaction((List)this.first, (FediverseRelationDataStoreImpl)this.second, (h_2)arg);
            case 1:
                return BsBlockedUsersDialogPresenter.handleUserIconClick((BsBlockedUsersDialogPresenter)this.first, (BsBlockedUsersDialogState)this.second, (ActorDefsProfileViewBasic)arg);
            default:
                // Any selector other than 0 or 1 lands here and requires a String argument.
                return MstPostItemKt.invokeLongClickHashTag((MstTimelineScreenListener)this.first, (Status)this.second, (String)arg);
        }
    }
}
